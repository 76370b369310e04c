/*
 * Static drawing and view helpers. One renders a count as centered bold text inside a bordered
 * rounded-rectangle bitmap. One sets a view background through the call matching the running
 * platform level. One linearly interpolates two ARGB colors channel by channel.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GraphicsUtils {

    public static Bitmap createCountBadge(int count, int width, int height, int textColor, int borderWidth) {
        // Counts above 99 are replaced by a fixed decoded label so that large numbers are not
        // drawn in full.
        String badgeText = count > 99
                ? StringDecoder.decode("kv3y")
                : String.valueOf(count);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setTextSize(TextNormalizer.dpToPx(14.0f));
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        int cornerRadius = TextNormalizer.dpToPx(2.0f);
        RectF rect = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        // Fills the whole bitmap with the text color first. The CLEAR pass below then erases the
        // interior, leaving a frame borderWidth pixels thick.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF innerRect = new RectF(
                borderWidth, borderWidth,
                canvas.getWidth() - borderWidth,
                canvas.getHeight() - borderWidth);
        // Inner corners use a radius one pixel smaller than the outer ones.
        canvas.drawRoundRect(innerRect, cornerRadius - 1, cornerRadius - 1, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        int cx = canvas.getWidth() / 2;
        // Centers the text vertically. Ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline below the middle. For example, height 40 with ascent -10 and
        // descent 3 gives 20 + 3.5, so the baseline lands at 23.
        int cy = (int) (canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2.0f);
        canvas.drawText(badgeText, cx, cy, paint);
        return bitmap;
    }

    public static void setBackgroundCompat(@NonNull View view, @Nullable Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static int blendColors(float ratio,
                                  int colorStart,
                                  int colorEnd) {
        // Each channel is pulled out as 0..255 by shifting and masking, with alpha in the top
        // byte.
        final int startA = (colorStart >> 24) & 0xff;
        final int startR = (colorStart >> 16) & 0xff;
        final int startG = (colorStart >>  8) & 0xff;
        final int startB = (colorStart      ) & 0xff;

        final int endA = (colorEnd >> 24) & 0xff;
        final int endR = (colorEnd >> 16) & 0xff;
        final int endG = (colorEnd >>  8) & 0xff;
        final int endB = (colorEnd      ) & 0xff;

        // Each channel moves ratio of the way from start to end, truncated toward zero. A ratio of
        // 0 yields colorStart and 1 yields colorEnd, and 0.5 between red 0 and 255 gives 127.
        // Ratios are expected within 0..1 so each channel stays inside its byte.
        return (int) ((startA + (int) (ratio * (endA - startA))) << 24) |
                (int) ((startR + (int) (ratio * (endR - startR))) << 16) |
                (int) ((startG + (int) (ratio * (endG - startG))) <<  8) |
                (int) ((startB + (int) (ratio * (endB - startB))));
    }
}
