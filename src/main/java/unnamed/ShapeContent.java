/*
 * Builds an ellipse path from an animated size and position and caches it until a change is
 * reported. The constructor creates both animations from the shape model, adds them to the layer
 * and listens to their updates. onValueChanged marks the cache stale and asks the drawable to
 * redraw. setContents collects simultaneous trim paths that come before this content, and getPath
 * applies them to each rebuilt path. addValueCallback lets callers override the size or the
 * position.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.CircleShape;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class ShapeContent implements PathContent, BaseKeyframeAnimation.AnimationListener, LottieKeyPathElement {
  private final String name;
  private final LottieDrawable lottieDrawable;
  private final BaseKeyframeAnimation<?, PointF> positionAnimation;
  private final BaseKeyframeAnimation<?, PointF> startPointAnimation;
  private final CircleShape shapeModel;

  /**
   * Set false on any reported change; getPath rebuilds only while it is false.
   */
  private boolean pathValid;
  private final Path path = new Path();
  private TrimPathGroup trimPathsCollector = new TrimPathGroup();

  public ShapeContent(LottieDrawable lottieDrawable, BaseLayer layer, CircleShape shape) {
    this.name = shape.getName();
    this.lottieDrawable = lottieDrawable;
    // Created from the shape's size; getPath reads its value as full width and height and halves
    // both.
    startPointAnimation = shape.getSize().createAnimation();
    positionAnimation = shape.getPosition().createAnimation();
    this.shapeModel = shape;
    // The layer must hold both animations for their values to advance with the layer's progress.
    layer.addAnimation(startPointAnimation);
    layer.addAnimation(positionAnimation);

    startPointAnimation.addUpdateListener(this);
    positionAnimation.addUpdateListener(this);
  }

  private void invalidate() {
    pathValid = false;
    lottieDrawable.invalidateSelf();
  }

  @Override public void onValueChanged() {
    invalidate();
  }

  @Override public String getName() {
    return name;
  }

  @Override
  public Path getPath() {
    if (pathValid) {
      return path;
    }

    path.reset();

    // A hidden shape yields an empty path, which is still cached as valid.
    if (shapeModel.isHidden()) {
      pathValid = true;
      return path;
    }

    PointF size = startPointAnimation.getValue();
    float halfWidth = size.x / 2f;
    float halfHeight = size.y / 2f;

    // Control-point factor for approximating a quarter ellipse with one cubic curve; a halfWidth
    // of 100 gives cpX 55.228.
    final float k = .55228f;
    final float cpX = k * halfWidth;
    final float cpY = k * halfHeight;

    path.reset();

    // Reversed traces the same four arcs as top, left, bottom, right instead of top, right,
    // bottom, left, so the path runs the other way round.
    if (shapeModel.isReversed()) {
      // Draw the ellipse from the top.
      path.moveTo(0, -halfHeight);
      path.cubicTo(0 - cpX, -halfHeight, -halfWidth, 0 - cpY, -halfWidth, 0);
      path.cubicTo(-halfWidth, 0 + cpY, 0 - cpX, halfHeight, 0, halfHeight);
      path.cubicTo(0 + cpX, halfHeight, halfWidth, 0 + cpY, halfWidth, 0);
      path.cubicTo(halfWidth, 0 - cpY, 0 + cpX, -halfHeight, 0, -halfHeight);
    } else {
      // Draw the ellipse from the top.
      path.moveTo(0, -halfHeight);
      path.cubicTo(0 + cpX, -halfHeight, halfWidth, 0 - cpY, halfWidth, 0);
      path.cubicTo(halfWidth, 0 + cpY, 0 + cpX, halfHeight, 0, halfHeight);
      path.cubicTo(0 - cpX, halfHeight, -halfWidth, 0 + cpY, -halfWidth, 0);
      path.cubicTo(-halfWidth, 0 - cpY, 0 - cpX, -halfHeight, 0, -halfHeight);
    }

    PointF position = positionAnimation.getValue();
    // The ellipse is built around the origin and then moved. Size (200,100) at position (50,50)
    // spans x -50 to 150 and y 0 to 100.
    path.offset(position.x, position.y);

    path.close();

    // Trims are applied after the move and before the cache is marked valid, so the cached path is
    // already trimmed.
    trimPathsCollector.apply(path);
    pathValid = true;
    return path;
  }

  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      // Only trim paths placed before this content and of type SIMULTANEOUSLY are kept; others are
      // ignored. Listening to them makes trim changes invalidate the cache.
      if (content instanceof TrimPathItem) {
        TrimPathItem trimPath = (TrimPathItem) content;
        if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
          trimPathsCollector.addTrimPath(trimPath);
          trimPath.addListener(this);
        }
      }
    }
  }

  @Override
  public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath) {
    // MiscUtils does the matching, with this content as the element.
    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    // Other properties are ignored. The casts are unchecked, so the callback must produce PointF
    // values or a later read fails.
    if (property == LottieProperty.ELLIPSE_SIZE) {
      startPointAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
    } else if (property == LottieProperty.POSITION) {
      positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
    }
  }
}
