/*
 * A Lottie content that trims paths: its trim type, animations for start, end and offset, and a
 * way to listen to them.
 */
package unnamed;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;

interface TrimPathItem extends Content {
    ShapeTrimPath.Type getType();

    void addListener(BaseKeyframeAnimation.AnimationListener listener);

    BaseKeyframeAnimation<?, Float> getStart();

    BaseKeyframeAnimation<?, Float> getEnd();

    BaseKeyframeAnimation<?, Float> getOffset();
}
