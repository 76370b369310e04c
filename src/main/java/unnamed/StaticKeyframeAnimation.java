/*
 * An animation with no keyframes whose value always comes from its value callback. The callback is
 * handed the same fixed value as both start and end, along with the current progress.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

public class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {

    private final A value;

    public StaticKeyframeAnimation(LottieValueCallback<A> valueCallback) {
        this(valueCallback, null);
    }

    public StaticKeyframeAnimation(LottieValueCallback<A> valueCallback, @Nullable A staticValue) {
        super(Collections.<Keyframe<K>>emptyList());
        new LayoutBuilder<>();
        setValueCallback(valueCallback);
        value = staticValue;
    }

    @Override public void setProgress(float progress) {
        // Only stores the progress, since with no keyframes there is nothing to look up.
        this.progress = progress;
    }

    @Override float getEndProgress() {
        return 1f;
    }

    @Override public A getValue() {
        // Both frame numbers are passed as 0, and the current progress fills all three progress
        // arguments.
        return valueCallback.getValueInternal(0f, 0f, value, value, getProgress(), getProgress(), getProgress());
    }

    @Override A getValue(Keyframe<K> keyframe, float keyframeProgress) {
        return getValue();
    }

    @Override public void notifyListeners() {
        // Listeners are told of changes only when a callback is set.
        if (valueCallback != null) {
            super.notifyListeners();
        }
    }
}
