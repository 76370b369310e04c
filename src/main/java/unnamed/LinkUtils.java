package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The host of a link, the key that per-site counters use.
 */
public class LinkUtils {
    public static String normalize(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? url : host;
    }
}
