/*
 * Reads typed values from the app's default shared preferences. Helpers build per-position ad keys
 * and default to empty strings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/** The app's stored values that remote config falls back to. */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * Unlike getString, a stored empty string also yields the default: a stored "" with default
     * "x" returns "x".
     */
    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        String value = getString(context, key, defaultValue);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static int getAccountType(Context context) {
        // Account type reads 0 when it was never stored.
        return getInt(context, "account_type", 0);
    }

    /**
     * Keys join a prefix and the position key, so position home reads no_click_area_home; an
     * absent key gives an empty string.
     */
    public static String getNoClickArea(Context context, String positionKey) {
        return getString(context, "no_click_area_" + positionKey, "");
    }

    public static String getBannerConfig(Context context, String positionKey) {
        return getString(context, "banner_config_" + positionKey, "");
    }

    public static String getNativeConfig(Context context, String positionKey) {
        return getString(context, "native_config_" + positionKey, "");
    }

    public static String getInterstitialConfig(Context context, String positionKey) {
        return getString(context, "interstitial_config_" + positionKey, "");
    }
}
