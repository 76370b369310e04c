package hd.video.player.videoplayer.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hd.video.player.videoplayer.R;

import unnamed.IconTinter;
import unnamed.TextNormalizer;

/**
 * Holds the title and favicon of a tab.
 */
class TabHeader {

    @Nullable
    private static Bitmap lightDefaultFavicon;
    @Nullable
    private static Bitmap darkDefaultFavicon;
    @Nullable
    private Bitmap favicon = null;
    @NonNull
    private String title;
    @NonNull
    private final Context context;

    /**
     * Creates a tab model
     *
     * @param context the context used during initialization of the tab.
     */
    public TabHeader(@NonNull Context context) {
        this.context = context;
        this.title = context.getString(R.string.tab_home);
    }



    /**
     * @param icon the bitmap of the tab icon.
     */
    public void setFavicon(@Nullable Bitmap icon) {
        if (icon == null) {
            favicon = null;
            return;
        }

        favicon = TextNormalizer.normalize(icon);
    }

    /**
     * Returns the default tab icon.
     *
     * @param context the context, used during creation.
     * @param invert  whether the inverted icon should be used.
     * @return the default icon.
     */
    @NonNull
    private static Bitmap getDefaultFavicon(@NonNull Context context, boolean invert) {
        if (invert) {
            if (darkDefaultFavicon == null) {
                darkDefaultFavicon = IconTinter.getTintedBitmap(context, R.drawable.ic_webpage,true);
            }
            return darkDefaultFavicon;
        } else {
            if (lightDefaultFavicon == null) {
                lightDefaultFavicon = IconTinter.getTintedBitmap(context, R.drawable.ic_webpage,false);
            }
            return lightDefaultFavicon;
        }
    }

    /**
     * @param title the new title of the tab.
     */
    public void setTitle(@Nullable String title) {
        if (title == null) {
            this.title = "";
            return;
        }

        this.title = title;
    }

    /**
     * @return the title of the tab.
     */
    @NonNull
    public String getTitle() {
        return title;
    }

    /**
     * @param invert should the light or dark icon be returned
     * @return the icon as a bitmap
     */
    @NonNull
    public Bitmap getFaviconOrDefault(boolean invert) {
        final Bitmap icon = favicon;
        return icon == null ? getDefaultFavicon(context, invert) : icon;
    }

}
