/*
 * Animation that moves no view: each frame it blends the activity's uiColor toward the target
 * color and applies the result. In showTabCount mode the result goes into the shared background
 * drawable, whose window update is posted to the main thread; otherwise it becomes an SRC_IN color
 * filter on the listener's drawable, if there is one.
 */
package hd.video.player.videoplayer.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import hd.video.player.videoplayer.view.MainHandler;
import unnamed.GraphicsUtils;

class ColorTransitionAnimation extends Animation {
    final PaletteColorListener listener;
    final int color;
    final Window window;

    ColorTransitionAnimation(PaletteColorListener listener, int color, Window window) {
        this.listener = listener;
        this.color = color;
        this.window = window;
    }

    protected void applyTransformation(float interpolatedTime, Transformation transformation) {

        // 按动画进度混合颜色
        int blendColors = GraphicsUtils.blendColors(interpolatedTime, this.listener.activity.uiColor, this.color);
        if (this.listener.activity.showTabCount) {
            this.listener.activity.backgroundDrawable.setColor(blendColors);
            MainHandler.mainHandler.post(new BackgroundSetter(this));
        } else {
            Drawable background = this.listener.drawable;
            if (background != null) {
                background.setColorFilter(blendColors, PorterDuff.Mode.SRC_IN);
            }
        }

        // Writing the blend back means the next frame blends from this frame's result instead of
        // from the starting color, and a later animation starts from wherever this one stopped.
        this.listener.activity.uiColor = blendColors;
    }
}
