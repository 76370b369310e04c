/*
 * Interpolates a PointF between a keyframe's start and end, and a non-null result from the value
 * callback takes precedence. The interpolated result is written into one reused PointF, so callers
 * that keep it must copy it before the next getValue call.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointKeyframeAnimation extends KeyframeAnimation<PointF> {
    private final PointF pointValue = new PointF();

    public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        PointF startPoint = keyframe.startValue;
        PointF endPoint = keyframe.endValue;
        if (this.valueCallback != null) {
            PointF callbackValue = this.valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame.floatValue(), startPoint, endPoint, keyframeProgress, getLinearProgress(), getInterpolatedProgress());
            if (callbackValue != null) {
                return callbackValue;
            }
        }
        // Linear on each axis: start (0, 10), end (20, 30) and progress 0.25 give (5, 15).
        this.pointValue.set(startPoint.x + ((endPoint.x - startPoint.x) * keyframeProgress), startPoint.y + ((endPoint.y - startPoint.y) * keyframeProgress));
        return this.pointValue;
    }
}
