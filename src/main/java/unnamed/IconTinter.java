/*
 * Helpers that tint icons and read theme colours. The dark flag picks white icons and light gray
 * hint text, against black icons and dark gray text otherwise. getTintedBitmap builds on
 * getTintedDrawable and draws the tinted icon into a new bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import hd.video.player.videoplayer.R;

/** Icons tinted for a light (dark = false) or dark (dark = true) theme. */
public final class IconTinter {

    public static int resolveThemeColor(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows attribute references to the final value; if the theme lacks attr,
        // data keeps the 0 that a new TypedValue starts with.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static int getPrimaryColor(Context context) {
        return resolveThemeColor(context, R.attr.colorPrimary);
    }

    public static int getHintColor(boolean dark) {
        return dark ? Color.LTGRAY : Color.DKGRAY;
    }

    public static Drawable getTintedDrawable(Context context, @DrawableRes int res, boolean dark) {
        // mutate() gives this drawable its own state, so the colour filter does not spread to
        // other drawables loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, res).mutate();
        // SRC_IN keeps the icon's alpha shape and replaces every visible pixel with the one
        // colour.
        drawable.setColorFilter(dark ? Color.WHITE : Color.BLACK, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static Bitmap getTintedBitmap(Context context, @DrawableRes int res, boolean dark) {
        Drawable drawable = getTintedDrawable(context, res, dark);
        // Drawables without an intrinsic size report -1; clamping to 1 keeps createBitmap from
        // throwing, so such a drawable yields a 1x1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bounds must match the bitmap so draw() fills exactly the whole canvas.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void tint(Context context, Drawable drawable, @ColorRes int color) {
        // The colour resource is resolved against the context before the filter is applied.
        drawable.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);
    }
}
