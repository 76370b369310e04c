/*
 * Generic builder whose configureLayout takes seven layout values, keeps none of them and returns
 * the same instance.
 */
package unnamed;

import androidx.annotation.RestrictTo;

public class LayoutBuilder<T> {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public LayoutBuilder<T> configureLayout
            (float minInterval, float minIntervalDistance, T maxThreshold, T factor,
             float samplingStrategy, float iconRadiusRatio, float textAnimationDelay) {

        return this;
    }
}
