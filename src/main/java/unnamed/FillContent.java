/*
 * Lottie shape content that fills the union of the sibling paths with an animated color and
 * opacity. The constructor creates keyframe animations for color and opacity, hands them to the
 * layer and listens to them, so every value change invalidates the drawable. setContents collects
 * the PathContent entries that follow this fill. draw and getBounds both rebuild one shared Path
 * from those entries under the parent matrix. addValueCallback lets callers override color or
 * opacity, or attach a color filter animation, at runtime.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public class FillContent implements DrawingContent, BaseKeyframeAnimation.AnimationListener, LottieKeyPathElement {
    /**
     * Scratch path shared by draw and getBounds. Each of them resets and refills it, so no
     * geometry carries over between calls.
     */
    private final Path path = new Path();
    private final Paint paint = new LPaint(Paint.ANTI_ALIAS_FLAG);
    private final List<PathContent> pathContents = new ArrayList<>();
    private final com.airbnb.lottie.model.layer.BaseLayer layer;
    private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    private final BaseKeyframeAnimation<Integer, Integer> fillColorAnimation;
    /**
     * Stays null until a COLOR_FILTER callback is added, and is set back to null when that
     * callback is cleared.
     */
    @Nullable
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    private final String name;
    private final boolean hidden;
    private final LottieDrawable drawable;

    public FillContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.BaseLayer layer, com.airbnb.lottie.model.content.ShapeFill fill) {
        this.layer = layer;
        name = fill.getName();
        hidden = fill.isHidden();
        this.drawable = drawable;
        // Without both a color and an opacity, neither animation is created or registered with the
        // layer, and the fill type is never applied to the path.
        if (fill.getColor() == null || fill.getOpacity() == null) {
            fillColorAnimation = null;
            opacityAnimation = null;
            return;
        }
        path.setFillType(fill.getFillType());

        this.fillColorAnimation = fill.getColor().createAnimation();
        this.fillColorAnimation.addUpdateListener(this);
        // Adding the animation to the layer lets the layer drive its progress. The listener
        // registered on the line above makes each change reach onValueChanged.
        layer.addAnimation(this.fillColorAnimation);

        this.opacityAnimation = fill.getOpacity().createAnimation();
        this.opacityAnimation.addUpdateListener(this);
        layer.addAnimation(this.opacityAnimation);
    }

    @Override
    public void onValueChanged() {
        // Schedules a redraw of the whole drawable, so a new color or opacity frame shows up on
        // the next draw.
        drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only contents after this fill are used, and only PathContent instances among them. Each
        // call appends, so calling it twice would add the same paths again.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                pathContents.add((PathContent) content);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden fill draws nothing, but its animations stay registered.
        if (hidden) {
            return;
        }
        L.beginSection("FillContent#draw");

        // The cast requires that fill.getColor().createAnimation() produced a
        // ColorKeyframeAnimation.
        paint.setColor(((ColorKeyframeAnimation) fillColorAnimation).getIntValue());

        // Opacity is a percentage that scales the parent's 0-255 alpha.
        int alpha = (int) ((parentAlpha / 255f * opacityAnimation.getValue() / 100f) * 255);
        // Example: parentAlpha 255 and opacity 50 give 0.5 × 255 = 127.5, truncated to 127. The
        // clamp bounds out-of-range opacities; for example, 120 gives 306, which is clamped to
        // 255.
        paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));

        if (colorFilterAnimation != null) {
            // The filter is set on the shared paint only while an animation exists; nothing here
            // clears a filter set earlier.
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        path.reset();

        for (int i = 0; i < pathContents.size(); i++) {
            // Each child path is transformed by parentMatrix as it is appended. The union is then
            // drawn with the fill type set in the constructor.
            path.addPath(pathContents.get(i).getPath(), parentMatrix);
        }

        canvas.drawPath(path, paint);

        L.endSection("FillContent#draw");
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Rebuilds the same path as draw, so the bounds match what draw would fill; applyParents
        // does not change the result.
        path.reset();
        for (int i = 0; i < pathContents.size(); i++) {
            path.addPath(pathContents.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(outBounds, false);
        // Widens the box by one unit on every side. For example, left 10 and right 20 become 9 and
        // 21.
        float padding = 1;
        outBounds.set(
                outBounds.left - padding,
                outBounds.top - padding,
                outBounds.right + padding,
                outBounds.bottom + padding);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Delegates to MiscUtils with this element, which matches keyPath against this content's
        // name at the given depth.
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Properties are matched by reference against the LottieProperty constants. COLOR and
        // OPACITY replace the callback on the existing animations.
        if (property == LottieProperty.COLOR) {
            fillColorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            if (colorFilterAnimation != null) {
                // The old filter animation is taken off the layer first, so the layer stops
                // driving it before it is replaced or dropped.
                layer.removeAnimation(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }
}
