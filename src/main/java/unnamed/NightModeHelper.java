package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

/** Puts the app in night mode when SettingsStore says so (cacheEnabled off); open screens restart into it. */
public final class NightModeHelper {
    public static void apply(Context context) {
        AppCompatDelegate.setDefaultNightMode(SettingsStore.getInstance(context).isCacheEnabled()
                ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
    }
}
