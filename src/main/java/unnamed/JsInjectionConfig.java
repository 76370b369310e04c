package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The page script that reports a page's videos (from the remote config) and the sites it is not run on.
 */
public class JsInjectionConfig {
    public static String getScript(Context context) {
        return RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "");
    }

    public static boolean shouldInject(Context context, String url) {
        return !TextUtils.isEmpty(url) && !BaseConfig.matchesHostList(context, StringDecoder.decode(""), url);
    }

    public static boolean isAllowed(Context context, String url) {
        return shouldInject(context, url);
    }
}
