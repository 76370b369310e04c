/*
 * Takes an asynchronously generated palette and animates the toolbar toward a color taken from it.
 * The vibrant swatch, or the given color as fallback, is made opaque and, outside showTabCount
 * mode or when it is light, adjusted against the given color with weight 0.25. A 300 ms
 * ColorTransitionAnimation on the toolbar layout then blends uiColor toward that result.
 */
package hd.video.player.videoplayer.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.animation.Animation;

import androidx.palette.graphics.Palette;

import unnamed.TextNormalizer;

class PaletteColorListener implements Palette.PaletteAsyncListener {
    final BaseHomeActivity activity;
    final int color;
    final Drawable drawable;

    PaletteColorListener(BaseHomeActivity activity, int color, Drawable drawable) {
        this.activity = activity;
        this.color = color;
        this.drawable = drawable;
    }

    public void onGenerated(Palette palette) {
        // OR with Color.BLACK sets alpha to 0xFF, so a translucent swatch becomes opaque; e.g.
        // 0x80336699 becomes 0xFF336699.
        int vibrantColor = palette.getVibrantColor(color) | Color.BLACK;

        if (!activity.showTabCount || TextNormalizer.isLightColor(vibrantColor)) {
            vibrantColor = TextNormalizer.adjustColor(color, vibrantColor, 0.25F);
        }
        Window window = activity.getWindow();
        if (!activity.showTabCount) {
            // In this mode the window is painted black, and the animation tints the listener's
            // drawable instead of the shared background.
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        BaseHomeActivity.computeSearchBarColor(activity, activity.uiColor, color);

        BaseHomeActivity.computeSearchBarColor(activity, vibrantColor, color);
        Animation colorTransitionAnimation = new ColorTransitionAnimation(this, vibrantColor, window);

        colorTransitionAnimation.setDuration(300);
        this.activity.toolbarLayout.startAnimation(colorTransitionAnimation);
    }
}
