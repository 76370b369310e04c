/*
 * Turns ShapeData keyframes into an Android Path: it blends the keyframe's start and end shapes at
 * the given progress, then converts the blended shape.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PathKeyframeAnimation extends BaseKeyframeAnimation<ShapeData, Path> {
  /**
   * One ShapeData and one Path are reused on every call, so the returned Path is overwritten by
   * the next getValue; copy it to keep it.
   */
  private final ShapeData shapeData = new ShapeData();
  private final Path path = new Path();

  public PathKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override
  public Path getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
    ShapeData startShapeData = keyframe.startValue;
    ShapeData endShapeData = keyframe.endValue;
    shapeData.interpolateBetween(startShapeData, endShapeData, keyframeProgress);
    MiscUtils.getPathFromData(shapeData, path);
    return path;
  }
}
