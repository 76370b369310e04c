/*
 * A keyframe animation whose keyframe value type and animated output type are the same T.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

abstract class KeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {
    KeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
