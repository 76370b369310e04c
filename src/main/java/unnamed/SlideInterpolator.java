package unnamed;

import android.view.animation.Interpolator;

/** Eases the toolbar slide: fast at first, slow at the end. */
public class SlideInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float t = input - 1.0F;
        return t * t * t + 1.0F;
    }
}
