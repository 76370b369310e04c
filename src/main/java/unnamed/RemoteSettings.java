/*
 * Holds fallback values for remote config settings. Each getter decodes a built-in string through
 * StringDecoder. The primary, secondary and redirect host getters pass that value through host,
 * which swaps an empty value for NO_HOST. The other getters return the decoded value unchanged,
 * and the user-agent value comes from BaseConfig.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** The built-in values used where remote config gives none. */
public class RemoteSettings {
    /** Stands for a host that is not known: no address holds a line break, so no page is taken for that site. */
    private static final String NO_HOST = "\n";

    /**
     * Passes through host, so an empty value reaches callers as NO_HOST rather than as a blank
     * host.
     */
    public static String getPrimaryHost(Context context) {
        return host(StringDecoder.decode(""));
    }

    public static String getSecondaryHost(Context context) {
        return host(StringDecoder.decode(""));
    }

    /**
     * Returned without host, so an empty value stays empty here, unlike the primary host.
     */
    public static String getBackupHost(Context context) {
        return StringDecoder.decode("");
    }

    public static String getRedirectHost(Context context) {
        return host(StringDecoder.decode(""));
    }

    /**
     * Also returned without host, like the backup host.
     */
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

    public static String getTwitterHost(Context context) {
        return StringDecoder.decode("");
    }

    public static String getUserAgentKey(Context context) {
        return StringDecoder.decode("");
    }

    public static String getUserAgentValue(Context context) {
        // Not a built-in string: the value comes from BaseConfig for this context.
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

    /**
     * Maps null or empty to NO_HOST and keeps anything else, e.g. host(null) gives a line break
     * and host("a.b") gives "a.b".
     */
    static String host(String host) {
        return TextUtils.isEmpty(host) ? NO_HOST : host;
    }
}
