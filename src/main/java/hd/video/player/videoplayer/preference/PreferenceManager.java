/*
 * Reads and writes the browser's settings in a private SharedPreferences file named
 * browser_settings. Each getter returns the stored value, or the default written beside its key
 * when that key was never set. Each setter writes one key and saves it with apply(). Only some
 * settings have setters here; the rest are read-only through this class.
 */
package hd.video.player.videoplayer.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/** The browser's own settings, kept in one SharedPreferences file. */
public class PreferenceManager {
    /**
     * The file name and mode are fixed, so every instance, whatever Context built it, reads and
     * writes the same file.
     */
    private final SharedPreferences prefs;

    public PreferenceManager(Context context) {
        prefs = context.getSharedPreferences("browser_settings", Context.MODE_PRIVATE);
    }

    /**
     * These two overloads pick getBoolean or getInt from the default's type; reading a key that
     * was stored under another type throws ClassCastException.
     */
    private boolean get(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    private int get(String key, int def) {
        return prefs.getInt(key, def);
    }

    public int getSearchChoice() {
        // Returns 1 while no choice has been stored.
        return get("searchChoice", 1);
    }

    public void setSearchChoice(int choice) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // getter called right after it already sees the new value.
        prefs.edit().putInt("searchChoice", choice).apply();
    }

    public String getSearchUrl() {
        return prefs.getString("searchUrl", "");
    }

    public void setSearchUrl(String url) {
        prefs.edit().putString("searchUrl", url).apply();
    }

    public boolean isCaptionEnabled() {
        return get("captionEnabled", true);
    }

    public void setCaptionEnabled(boolean enabled) {
        prefs.edit().putBoolean("captionEnabled", enabled).apply();
    }

    public boolean isHardwareAccelEnabled() {
        return get("hardwareAccelEnabled", true);
    }

    public void setHardwareAccelEnabled(boolean enabled) {
        prefs.edit().putBoolean("hardwareAccelEnabled", enabled).apply();
    }

    public int getRenderingMode() {
        return get("renderingMode", 0);
    }

    public void setRenderingMode(int mode) {
        prefs.edit().putInt("renderingMode", mode).apply();
    }

    @Nullable
    public String getSavedUrl() {
        // Returns null when unset, unlike getSearchUrl, which falls back to an empty string.
        return prefs.getString("savedUrl", null);
    }

    public void setSavedUrl(@Nullable String url) {
        // Storing null is the same as removing the key, so getSavedUrl afterwards returns null
        // again.
        prefs.edit().putString("savedUrl", url).apply();
    }

    public boolean isFullScreen() {
        return get("fullScreen", false);
    }

    public boolean isFaviconShown() {
        return get("faviconShown", true);
    }

    public boolean isStatusBarHidden() {
        return get("statusBarHidden", false);
    }

    /**
     * The four clear-on-exit flags each default to false, so nothing is cleared until the flag is
     * stored as true.
     */
    public boolean getClearCacheExit() {
        return get("clearCacheExit", false);
    }

    public boolean getClearCookiesExit() {
        return get("clearCookiesExit", false);
    }

    public boolean getClearWebStorageExit() {
        return get("clearWebStorageExit", false);
    }

    public boolean getClearHistoryExit() {
        return get("clearHistoryExit", false);
    }

    public boolean getRestoreTabs() {
        // Defaults to true, so tab restoring is on until the key is stored as false.
        return get("restoreTabs", true);
    }

    public int getThemeChoice() {
        return get("themeChoice", 0);
    }

    public int getUrlBoxContent() {
        return get("urlBoxContent", 0);
    }

    public boolean isColorModeEnabled() {
        return get("colorModeEnabled", true);
    }

    public int getUserAgentChoice() {
        return get("userAgentChoice", 1);
    }

    public boolean isRequestedWithHeaderEnabled() {
        return get("requestedWithHeaderEnabled", false);
    }

    public boolean isDoNotTrackEnabled() {
        return get("doNotTrackEnabled", false);
    }

    public String getTextEncoding() {
        // Falls back to "UTF-8" when no encoding has been stored.
        return prefs.getString("textEncoding", "UTF-8");
    }

    public boolean isLocationEnabled() {
        return get("locationEnabled", false);
    }

    public int getFlashSupport() {
        return get("flashSupport", 0);
    }

    public boolean isSavePasswordsEnabled() {
        return get("savePasswordsEnabled", true);
    }

    public boolean isJavaScriptEnabled() {
        return get("javaScriptEnabled", true);
    }

    public boolean isTextReflowEnabled() {
        return get("textReflowEnabled", false);
    }

    public boolean isBlockImagesEnabled() {
        return get("blockImagesEnabled", false);
    }

    public boolean isPopupsEnabled(Context context) {
        return get("popupsEnabled", true);
    }

    public boolean isUseWideViewportEnabled() {
        return get("useWideViewportEnabled", true);
    }

    public boolean isOverviewModeEnabled() {
        return get("overviewModeEnabled", true);
    }

    public int getTextSize() {
        // Defaults to 3 when unset; this class keeps the number as given, with no range check.
        return get("textSize", 3);
    }

    public boolean isBlockThirdPartyCookiesEnabled() {
        return get("blockThirdPartyCookiesEnabled", false);
    }
}
