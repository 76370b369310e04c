package unnamed;

import android.content.Context;

/** Night mode is on when the settings' "cacheEnabled" flag is off (the settings screen switches it so). */
public class ThemeUtils {

    public static boolean isNightMode(Context context) {
        return !SettingsStore.getInstance(context).isCacheEnabled();
    }
}
