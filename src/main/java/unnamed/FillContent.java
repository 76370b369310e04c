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
import com.airbnb.lottie.model.KeyPath;

import java.util.ArrayList;
import java.util.List;

public class FillContent implements DrawableContent, AnimationManager.AnimationUpdateListener, LottieKeyPathElement {
    private final Path path = new Path();
    private final Paint paint = new AntiAliasPaint(Paint.ANTI_ALIAS_FLAG);
    private final List<PathContent> pathContents = new ArrayList<>();
    private final com.airbnb.lottie.model.layer.BaseLayer layer;
    private final AnimationManager<Integer, Integer> opacityAnimation;
    private final AnimationManager<Integer, Integer> fillColorAnimation;
    @Nullable
    private AnimationManager<ColorFilter, ColorFilter> colorFilterAnimation;
    private final String name;
    private final boolean hidden;
    private final LottieDrawable drawable;

    public FillContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.BaseLayer layer, com.airbnb.lottie.model.content.ShapeFill fill) {
        this.layer = layer;
        name = fill.c();
        hidden = fill.e();
        this.drawable = drawable;
        if (fill.a() == null || fill.d() == null) {
            fillColorAnimation = null;
            opacityAnimation = null;
            return;
        }
        path.setFillType(fill.b());

        this.fillColorAnimation = fill.a().a();
        this.fillColorAnimation.addUpdateListener(this);
        layer.a(this.fillColorAnimation);

        this.opacityAnimation = fill.d().a();
        this.opacityAnimation.addUpdateListener(this);
        layer.a(this.opacityAnimation);
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<ContentItem> contentsBefore, List<ContentItem> contentsAfter) {
        for (int i = 0; i < contentsAfter.size(); i++) {
            ContentItem content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                pathContents.add((PathContent) content);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        L.a("FillContent#draw");

        paint.setColor(((ColorKeyframeAnimation) fillColorAnimation).getIntValue());

        // Opacity is a percentage that scales the parent's 0-255 alpha.
        int alpha = (int) ((parentAlpha / 255f * opacityAnimation.getValue() / 100f) * 255);
        paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        path.reset();

        for (int i = 0; i < pathContents.size(); i++) {
            path.addPath(pathContents.get(i).getPath(), parentMatrix);
        }

        canvas.drawPath(path, paint);

        L.b("FillContent#draw");
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        path.reset();
        for (int i = 0; i < pathContents.size(); i++) {
            path.addPath(pathContents.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(outBounds, false);
        float padding = 1;
        outBounds.set(
                outBounds.left - padding,
                outBounds.top - padding,
                outBounds.right + padding,
                outBounds.bottom + padding);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable Keyframe2<T> callback) {
        if (property == LottieProperty.a) {
            fillColorAnimation.addValueCallback((Keyframe2<Integer>) callback);
        } else if (property == LottieProperty.d) {
            opacityAnimation.addValueCallback((Keyframe2<Integer>) callback);
        } else if (property == LottieProperty.C) {
            if (colorFilterAnimation != null) {
                layer.b(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new StaticKeyframeAnimation<ColorFilter, ColorFilter>((Keyframe2<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.a(colorFilterAnimation);
            }
        }
    }
}
