package unnamed;

import android.content.Context;

/** The built-in values used where remote config gives none. */
public class RemoteSettings {

    public static String getPrimaryHost(Context context) {
        return StringDecoder.decode("");
    }

    public static String getSecondaryHost(Context context) {
        return StringDecoder.decode("");
    }

    public static String getBackupHost(Context context) {
        return StringDecoder.decode("");
    }

    public static String getRedirectHost(Context context) {
        return StringDecoder.decode("");
    }

    public static String getBlockedHost(Context context) {
        return StringDecoder.decode("");
    }

    public static String getAlternateBlockedHost(Context context) {
        return StringDecoder.decode("");
    }

    public static String getAppHost(Context context) {
        return StringDecoder.decode("");
    }

    public static String getMirrorHost(Context context) {
        return StringDecoder.decode("");
    }

    public static String getSetting11(Context context) {
        return StringDecoder.decode("");
    }

    public static String getUserAgentKey(Context context) {
        return StringDecoder.decode("");
    }

    public static String getUserAgentValue(Context context) {
        return BaseConfig.getUserAgent(context);
    }

    public static String getDefaultRegion(Context context) {
        return StringDecoder.decode("");
    }

    public static String getDefaultBuildTag(Context context) {
        return StringDecoder.decode("");
    }

    public static String getDefaultVersionName(Context context) {
        return StringDecoder.decode("");
    }

    public static String getDefaultDeviceCode(Context context) {
        return StringDecoder.decode("");
    }

    public static String getDefaultCarrierName(Context context) {
        return StringDecoder.decode("");
    }

    public static String getDefaultChannelName(Context context) {
        return StringDecoder.decode("");
    }

    public static String getDefaultSdkId(Context context) {
        return StringDecoder.decode("");
    }

    public static String getDefaultLanguageTag(Context context) {
        return StringDecoder.decode("");
    }

    public static String getDefaultTimeZone(Context context) {
        return StringDecoder.decode("");
    }

    public static String getDefaultPattern(Context context) {
        return StringDecoder.decode("");
    }

    public static String getDefaultStringValue(Context context) {
        return StringDecoder.decode("");
    }

    public static String getDefaultSuffixValue(Context context) {
        return StringDecoder.decode("");
    }

    public static String getDefaultCountryName(Context context) {
        return StringDecoder.decode("");
    }
}
