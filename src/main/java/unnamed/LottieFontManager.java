/*
 * Resolves Lottie font family and style pairs to Typefaces using two caches: one holding the base
 * typeface per family, and one holding the styled result per family-and-style pair. A lookup
 * checks the pair cache first, then loads the family through the optional delegate or the app's
 * assets, then derives the bold or italic variant. The AssetManager comes from the View that the
 * drawable callback is, and is null when the callback is not a View.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class LottieFontManager {
    /**
     * Reused mutable key, so a cache lookup allocates no new pair.
     */
    private final com.airbnb.lottie.model.MutablePair<String> keyHolder = new com.airbnb.lottie.model.MutablePair<>();
    private final Map<com.airbnb.lottie.model.MutablePair<String>, Typeface> fontCache = new HashMap<>();
    private final Map<String, Typeface> familyTypefaces = new HashMap<>();
    private final AssetManager assetManager;

    @Nullable
    private com.airbnb.lottie.FontAssetDelegate delegate;
    private String fileExtension;

    public LottieFontManager(Drawable.Callback callback, @Nullable com.airbnb.lottie.FontAssetDelegate delegate) {
        this.fileExtension = ".ttf";
        this.delegate = delegate;
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.assetManager = null;
            return;
        }
        this.assetManager = ((View) callback).getContext().getAssets();
    }

    public void setDelegate(@Nullable com.airbnb.lottie.FontAssetDelegate delegate) {
        this.delegate = delegate;
    }

    public Typeface getTypeface(String fontFamily, String style) {
        this.keyHolder.set(fontFamily, style);
        Typeface typeface = this.fontCache.get(this.keyHolder);
        if (typeface != null) {
            return typeface;
        }
        Typeface verifyTypeface = verifyTypeface(loadTypeface(fontFamily), style);
        this.fontCache.put(this.keyHolder, verifyTypeface);
        return verifyTypeface;
    }

    private Typeface loadTypeface(String fontFamily) {
        Typeface typeface = this.familyTypefaces.get(fontFamily);
        if (typeface != null) {
            return typeface;
        }
        // Load order is the delegate's fetchFont, then an asset at the delegate's font path, then
        // fonts/<family><extension> in the assets; whichever succeeds is cached per family.
        com.airbnb.lottie.FontAssetDelegate delegate = this.delegate;
        if (delegate != null) {
            typeface = delegate.fetchFont(fontFamily);
        }
        if (delegate != null && typeface == null) {
            String path = delegate.getFontPath(fontFamily);
            if (path != null) {
                typeface = Typeface.createFromAsset(this.assetManager, path);
            }
        }
        if (typeface == null) {
            // Example: family Roboto with the default extension loads fonts/Roboto.ttf.
            typeface = Typeface.createFromAsset(this.assetManager, "fonts/" + fontFamily + this.fileExtension);
        }
        this.familyTypefaces.put(fontFamily, typeface);
        return typeface;
    }

    private Typeface verifyTypeface(Typeface typeface, String style) {
        // Style matching is a case-sensitive substring check, so "Bold Italic" sets both flags and
        // gives BOLD_ITALIC, while "bold" gives NORMAL.
        boolean italic = style.contains("Italic");
        boolean bold = style.contains("Bold");
        int styleFlags = Typeface.NORMAL;
        if (italic && bold) {
            styleFlags = Typeface.BOLD_ITALIC;
        } else if (italic) {
            styleFlags = Typeface.ITALIC;
        } else if (bold) {
            styleFlags = Typeface.BOLD;
        }
        // A typeface already in the wanted style is returned as is; otherwise Typeface.create
        // derives the variant from the family's base typeface.
        if (typeface.getStyle() == styleFlags) {
            return typeface;
        }
        return Typeface.create(typeface, styleFlags);
    }
}
