/*
 * Blends two packed 32-bit ARGB colors for Android property animations, as a shared singleton from
 * getInstance. evaluate unpacks each channel to 0..1, converts red, green and blue from sRGB to
 * linear light with a 2.2 power curve, interpolates by the fraction v, and then converts back and
 * repacks. Alpha is blended linearly with no curve.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class ColorEvaluator implements TypeEvaluator<Integer> {

    private static final ColorEvaluator INSTANCE = new ColorEvaluator();

    public static ColorEvaluator getInstance(){
        return INSTANCE;
    }

    @Override
    public Integer evaluate(float v, Integer startValue, Integer endValue) {

        // Alpha sits in the top byte; the mask removes the sign bits that >> copies in from opaque
        // colors such as 0xFF000000.
        float startA = ((startValue >> 24) & 0xff) / 255.0f;
        float endA = ((endValue >> 24) & 0xff) / 255.0f;

        // convert from sRGB to linear
        float startR = (float) Math.pow( ((startValue >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow( ((startValue >>  8) & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow( ((startValue      ) & 0xff) / 255.0f, 2.2);

        float endR = (float) Math.pow( ((endValue >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow( ((endValue >>  8) & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow( ((endValue      ) & 0xff) / 255.0f, 2.2);

        // compute the interpolated color in linear space
        float a = startA + v * (endA - startA);
        float r = startR + v * (endR - startR);
        float g = startG + v * (endG - startG);
        float b = startB + v * (endB - startB);

        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        // Blending in linear light keeps midpoints bright: red 0 to 255 at v = 0.5 gives linear
        // 0.5, and pow(0.5, 1/2.2) * 255 is about 186 rather than 128.
        r = (float) Math.pow(r, 1.0/2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0/2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0/2.2) * 255.0f;

        // Each rounded channel stays within 0..255 while v is within 0..1, so the shifts never
        // overlap.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
