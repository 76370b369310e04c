/*
 * Groups Lottie shape contents under one optional transform and passes drawing, bounds, path and
 * key-path calls to its children. Children are built from a ShapeGroup's items, and ListModifier
 * children may rewrite the content list during construction. draw and getBounds combine the parent
 * matrix with the group transform and visit children from last to first. draw may route them
 * through an offscreen layer so that group opacity applies once. The matrix field is scratch space
 * that getPath, draw and getBounds each overwrite.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.KeyPathElement;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.ShapeGroup;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup implements DrawingContent, PathContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final RectF contentBounds = new RectF();
    private final List<Content> contents;
    private final LottieDrawable lottieDrawable;
    /**
     * getPathContents builds this lazily from the children that are PathContent. It stays null
     * until first requested.
     */
    @Nullable
    private List<PathContent> pathContents;
    @Nullable
    private TransformKeyframeAnimation transform;
    private final boolean hidden;
    private final String name;
    private Paint fillPaint = new LPaint();
    private RectF layerBounds = new RectF();

    public ContentGroup(LottieDrawable lottieDrawable, BaseLayer layer, ShapeGroup shapeGroup) {
        this(lottieDrawable, layer, shapeGroup.getName(), shapeGroup.isHidden(), createContents(lottieDrawable, layer, shapeGroup.getItems()), findTransform(shapeGroup.getItems()));
    }

    /**
     * Models whose toContent returns null are dropped, so the result can be shorter than the item
     * list and its indices need not line up with it.
     */
    private static List<Content> createContents(LottieDrawable lottieDrawable, BaseLayer layer, List<ContentModel> list) {
        List<Content> arrayList = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            Content content = list.get(i).toContent(lottieDrawable, layer);
            if (content != null) {
                arrayList.add(content);
            }
        }
        return arrayList;
    }

    /**
     * Stops counting at the second DrawingContent child. For children [A, B, C] where only A and C
     * draw, it returns true on reaching C; with a single drawing child it returns false.
     */
    private boolean hasMultipleGroups() {
        int drawingCount = 0;
        for (int i = 0; i < this.contents.size(); i++) {
            if ((this.contents.get(i) instanceof DrawingContent) && (drawingCount = drawingCount + 1) >= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * The list is built once and then cached, so it does not reflect children added to or removed
     * from contents afterwards.
     */
    List<PathContent> getPathContents() {
        if (this.pathContents == null) {
            this.pathContents = new ArrayList<>();
            for (int i = 0; i < this.contents.size(); i++) {
                Content drawableContent = this.contents.get(i);
                if (drawableContent instanceof PathContent) {
                    this.pathContents.add((PathContent) drawableContent);
                }
            }
        }
        return this.pathContents;
    }

    /**
     * With a transform this returns the animation's own matrix. Without one it returns the scratch
     * matrix reset to identity, which later draw or getBounds calls overwrite.
     */
    Matrix getTransformMatrix() {
        if (this.transform != null) {
            return this.transform.getMatrix();
        }
        this.matrix.reset();
        return this.matrix;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Path getPath() {
        int i;
        this.matrix.reset();
        if (this.transform != null) {
            this.matrix.set(this.transform.getMatrix());
        }
        this.path.reset();
        if (this.hidden) {
            return this.path;
        }
        for (i = this.contents.size() - 1; i >= 0; i--) {
            Content drawableContent = this.contents.get(i);
            if (drawableContent instanceof PathContent) {
                this.path.addPath(((PathContent) drawableContent).getPath(), this.matrix);
            }
        }
        return this.path;
    }

    ContentGroup(LottieDrawable lottieDrawable, BaseLayer layer, String name, boolean hidden, List<Content> list, @Nullable AnimatableTransform shapeTransform) {
        this.name = name;
        this.lottieDrawable = lottieDrawable;
        this.hidden = hidden;
        this.contents = list;
        // The transform animation is attached to the layer and reports changes back through
        // onValueChanged, which invalidates the drawable.
        if (shapeTransform != null) {
            this.transform = shapeTransform.createAnimation();
            this.transform.addAnimationsToLayer(layer);
            this.transform.addListener(this);
        }
        // Modifiers are gathered into a separate list before any of them runs, so changes that
        // modifyList makes to the content list do not disturb this scan.
        List<ListModifier> modifiers = new ArrayList<>();
        for (int size = list.size() - 1; size >= 0; size--) {
            Content content = list.get(size);
            if (content instanceof ListModifier) {
                modifiers.add((ListModifier) content);
            }
        }
        // Gathering went from the end, so walking the gathered list backwards applies modifiers in
        // their original list order. Each one gets an iterator positioned after the last element
        // of the list as it stands at that moment.
        for (int i = modifiers.size() - 1; i >= 0; i--) {
            modifiers.get(i).modifyList(list.listIterator(list.size()));
        }
    }

    @Nullable
    static AnimatableTransform findTransform(List<ContentModel> list) {
        for (int i = 0; i < list.size(); i++) {
            ContentModel contentModel = list.get(i);
            if (contentModel instanceof AnimatableTransform) {
                return (AnimatableTransform) contentModel;
            }
        }
        return null;
    }

    @Override
    public void onValueChanged() {
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Children are visited from last to first. Each child's before-list is the parent's
        // contents plus the children already visited, and its after-list is the children with
        // lower indices. For contents [A, B, C] and contentsBefore [X]: C gets [X] and [A, B], B
        // gets [X, C] and [A], and A gets [X, C, B] and [].
        List<Content> myContentsBefore = new ArrayList<>(contentsBefore.size() + this.contents.size());
        myContentsBefore.addAll(contentsBefore);
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            Content content = this.contents.get(size);
            content.setContents(myContentsBefore, this.contents.subList(0, size));
            myContentsBefore.add(content);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (!this.hidden) {
            boolean useOffscreen;
            this.matrix.set(parentMatrix);
            if (this.transform != null) {
                this.matrix.preConcat(this.transform.getMatrix());
                // Opacity is a 0–100 percentage, treated as 100 when absent, and it scales the
                // incoming 0–255 alpha; the division and multiplication by 255 cancel out. For
                // opacity 50 and parentAlpha 200 the result is 0.5 × 200 = 100. The int cast
                // truncates any fraction.
                parentAlpha = (int) (((((float) (this.transform.getOpacity() == null ? 100 : ((Integer) this.transform.getOpacity().getValue()).intValue())) / 100.0f) * ((float) parentAlpha)) / 255.0f * 255.0f);
            }
            // Several drawable children with partial alpha are drawn into an offscreen layer.
            if (!this.lottieDrawable.isApplyingOpacityToLayersEnabled() || !hasMultipleGroups() || parentAlpha == 255) {
                useOffscreen = false;
            } else {
                useOffscreen = true;
            }
            // The offscreen layer is used only when three conditions hold: the drawable enables
            // applying opacity to layers, at least two children draw, and the alpha is below 255.
            // Compositing the children together and then fading the whole layer keeps overlapping
            // children from showing through each other.
            if (useOffscreen) {
                // getBounds only unions into its argument, so the rectangle is cleared first.
                // RectF.union replaces an empty rectangle with the first child's bounds instead of
                // stretching it to the origin.
                this.layerBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
                getBounds(this.layerBounds, parentMatrix, true);
                this.fillPaint.setAlpha(parentAlpha);
                Utils.saveLayerCompat(canvas, this.layerBounds, this.fillPaint);
            }
            if (useOffscreen) {
                // Inside the layer, children draw fully opaque because the layer paint already
                // carries the group alpha. Without this reset the alpha would be applied twice.
                parentAlpha = 255;
            }
            for (int size = this.contents.size() - 1; size >= 0; size--) {
                Content drawableContent = this.contents.get(size);
                if (drawableContent instanceof DrawingContent) {
                    ((DrawingContent) drawableContent).draw(canvas, this.matrix, parentAlpha);
                }
            }
            if (useOffscreen) {
                canvas.restore();
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        this.matrix.set(parentMatrix);
        if (this.transform != null) {
            this.matrix.preConcat(this.transform.getMatrix());
        }
        this.contentBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            Content drawableContent = this.contents.get(size);
            if (drawableContent instanceof DrawingContent) {
                ((DrawingContent) drawableContent).getBounds(this.contentBounds, this.matrix, applyParents);
                // outBounds only grows here and is never reset, so the caller must clear it first,
                // as draw does.
                outBounds.union(this.contentBounds);
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> fullyResolvedKeyPaths, KeyPath currentPartialKeyPath) {
        int i = 0;
        if (keyPath.matches(getName(), depth)) {
            // A group named __container is not treated as a key-path element: it is neither added
            // to the partial path nor resolved. Its children are still searched.
            if (!"__container".equals(getName())) {
                currentPartialKeyPath = currentPartialKeyPath.addKey(getName());
                if (keyPath.fullyResolvesTo(getName(), depth)) {
                    fullyResolvedKeyPaths.add(currentPartialKeyPath.resolve(this));
                }
            }
            if (keyPath.propagateToChildren(getName(), depth)) {
                int newDepth = depth + keyPath.incrementDepthBy(getName(), depth);
                while (i < this.contents.size()) {
                    Content drawableContent = this.contents.get(i);
                    if (drawableContent instanceof KeyPathElement) {
                        ((KeyPathElement) drawableContent).resolveKeyPath(keyPath, newDepth, fullyResolvedKeyPaths, currentPartialKeyPath);
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Only transform properties can be set at group level. Without a transform the callback is
        // ignored.
        if (this.transform != null) {
            this.transform.applyValueCallback(property, callback);
        }
    }
}
