package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.CircleShape;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

public class ShapeContent implements PathContent, BaseKeyframeAnimation.AnimationUpdateListener, LottieKeyPathElement {
  private final String name;
  private final LottieDrawable lottieDrawable;
  private final BaseKeyframeAnimation<?, PointF> positionAnimation;
  private final BaseKeyframeAnimation<?, PointF> startPointAnimation;
  private final CircleShape shapeModel;

  private boolean pathValid;
  private final Path path = new Path();
  private TrimPathGroup trimPathsCollector = new TrimPathGroup();

  public ShapeContent(LottieDrawable lottieDrawable, BaseLayer layer, CircleShape shape) {
    this.name = shape.getName();
    this.lottieDrawable = lottieDrawable;
    startPointAnimation = shape.c().createAnimation();
    positionAnimation = shape.b().createAnimation();
    this.shapeModel = shape;
    layer.a(startPointAnimation);
    layer.a(positionAnimation);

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

    if (shapeModel.d()) {
      pathValid = true;
      return path;
    }

    PointF size = startPointAnimation.getValue();
    float halfWidth = size.x / 2f;
    float halfHeight = size.y / 2f;

    final float k = .55228f;
    final float cpX = k * halfWidth;
    final float cpY = k * halfHeight;

    path.reset();

    if (shapeModel.e()) {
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
    path.offset(position.x, position.y);

    path.close();

    trimPathsCollector.apply(path);
    pathValid = true;
    return path;
  }

  @Override public void setContents(List<ContentItem> contentsBefore, List<ContentItem> contentsAfter) {
    for (int i = 0; i < contentsBefore.size(); i++) {
      ContentItem content = contentsBefore.get(i);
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
    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    if (property == LottieProperty.g) {
      startPointAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
    } else if (property == LottieProperty.j) {
      positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
    }
  }
}
