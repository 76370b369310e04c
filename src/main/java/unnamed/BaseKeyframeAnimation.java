/*
 * Holds a progress value capped at the last keyframe's end and finds the keyframe whose range
 * holds it. That position becomes a 0–1 fraction within the keyframe, eased by the keyframe's
 * interpolator, which subclasses turn into a value in getValue. setProgress notifies the
 * registered listeners only when the capped progress actually changes.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation.AnimationListener;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyframe animation base of the own animations (Lottie's keeps its constructor package-private).
 */
public abstract class BaseKeyframeAnimation<K, A> {
    private final List<AnimationListener> listeners = new ArrayList<>();
    private final List<? extends Keyframe<K>> keyframes;
    protected float progress;
    protected LottieValueCallback<A> valueCallback;

    BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        // Only the upper bound is applied: with keyframes ending at 0.8, setProgress(1.0) stores
        // 0.8, while a negative value is kept as given.
        progress = Math.min(progress, getEndProgress());
        if (progress != this.progress) {
            this.progress = progress;
            notifyListeners();
        }
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    private Keyframe<K> getCurrentKeyframe() {
        // The last keyframe is left out of the loop and returned as the fallback, so progress
        // outside every range still gets a keyframe. This needs at least one keyframe.
        for (int i = 0; i < keyframes.size() - 1; i++) {
            if (keyframes.get(i).containsProgress(progress)) {
                return keyframes.get(i);
            }
        }
        return keyframes.get(keyframes.size() - 1);
    }

    float getLinearProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        // Example: a keyframe spanning 0.2–0.6 at progress 0.5 gives (0.5 − 0.2) / 0.4 = 0.75.
        return (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    float getInterpolatedProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        // Static keyframes, and keyframes without an interpolator, use the linear fraction
        // unchanged.
        if (keyframe.isStatic() || keyframe.interpolator == null) {
            return getLinearProgress();
        }
        return keyframe.interpolator.getInterpolation(getLinearProgress());
    }

    float getEndProgress() {
        // With no keyframes the end is taken as 1.
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    public A getValue() {
        return getValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public float getProgress() {
        return progress;
    }

    public void setValueCallback(LottieValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
