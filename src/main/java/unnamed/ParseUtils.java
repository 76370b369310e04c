package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

/** Small URL helpers of the page parse. */
public class ParseUtils {

    /** scheme://host[:port] of a URL. */
    public static String getBaseUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    /** The web link the clipboard holds, or "". */
    public static String readClipboard(Context context, ClipboardManager clipboardManager) {
        CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).coerceToText(context);
        String link = TextUtils.isEmpty(text) ? "" : text.toString().trim();
        return URLUtil.isNetworkUrl(link) ? link : "";
    }
}
