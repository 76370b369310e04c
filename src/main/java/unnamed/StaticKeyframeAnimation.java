package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;

public class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {

    private final A value;

    public StaticKeyframeAnimation(LottieValueCallback<A> valueCallback) {
        this(valueCallback, null);
    }

    public StaticKeyframeAnimation(LottieValueCallback<A> valueCallback, @Nullable A staticValue) {
        super(Collections.<Keyframe<K>>emptyList());
        new LayoutBuilder<>();
        a(valueCallback);
        value = staticValue;
    }

    @Override public void a(float progress) {
        this.d = progress;
    }

    @Override float b() {
        return 1f;
    }

    @Override public A f() {
        return e.a(0f, 0f, value, value, e(), e(), e());
    }

    @Override A a(Keyframe<K> keyframe, float keyframeProgress) {
        return f();
    }

    @Override public void g() {
        if (e != null) {
            super.g();
        }
    }
}
