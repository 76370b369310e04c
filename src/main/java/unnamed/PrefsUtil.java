package unnamed;

import android.content.Context;

/**
 * Switches of the downloaded screen's lock feature (the "lock" menu item and the sheet's "lock" row).
 * No setting turns them off, so the private folder is always offered.
 */
public class PrefsUtil {
    public static boolean isFavoriteEnabled(Context context) {
        return true;
    }

    public static boolean isFeatureEnabled(Context context) {
        return true;
    }

    /** The home page's native ad shows unless the user is ad-free. */
    public static boolean isHomeAdEnabled(Context context) {
        return !ActivityStateUtils.isAdFree(context);
    }
}
