/*
 * Reads browser settings from RemoteConfig: user agents, a quality map string, and per-URL host
 * lists that turn off the referrer or cookies. Each host list is a JSON array of substrings that
 * matchesHostList checks against the page URL, and BlockedUrlFilter uses that check too.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import org.json.JSONArray;

/** Config values ActivityStateUtils builds on: user agents, per-site header rules, video quality map. */
public class BaseConfig {

    public static String getUserAgent(Context context) {
        String userAgent = RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), "");
        // An empty or missing remote value falls back to the WebView's default agent.
        return TextUtils.isEmpty(userAgent) ? getDefaultUserAgent(context) : userAgent;
    }

    public static String getDefaultUserAgent(Context context) {
        // If the WebView lookup throws, the http.agent system property is used instead, or "" when
        // that is unset.
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return System.getProperty("http.agent", "");
        }
    }

    public static String getAlternateUserAgent(Context context) {
        return RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static boolean isReferDisabled(Context context, String pageUrl) {
        return matchesHostList(context, StringDecoder.decode(""), pageUrl);
    }

    public static boolean isCookieDisabled(Context context, String pageUrl) {
        return matchesHostList(context, StringDecoder.decode(""), pageUrl);
    }

    public static String getQualityMap(Context context) {
        return RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * True when any non-empty entry of the JSON array stored under key occurs in url; for example,
     * entries ["abc"] match the url "xabcx". An empty url, JSON that fails to parse, or an absent
     * key (read as "[]") all give false.
     */
    static boolean matchesHostList(Context context, String key, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            JSONArray hosts = new JSONArray(RemoteConfig.getInstance().getConfigString(context, key, "[]"));
            for (int i = 0; i < hosts.length(); i++) {
                String host = hosts.optString(i);
                // Empty entries are skipped because contains("") would match every url.
                if (!TextUtils.isEmpty(host) && url.contains(host)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
