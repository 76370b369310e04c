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

    /** A file the page script reported: its link, page, title, quality, file type and the suffix its MIME type gives. */
    public static com.liulishuo.filedownloader.vo.a createDownloadTask(String link, String pageUrl, String title, int quality, int type, String mimeType) {
        com.liulishuo.filedownloader.vo.a item = TaskFactory.create(link, pageUrl, title, quality, 0, "");
        item.setType(type);
        item.setSuffix(NameSuffixGenerator.getInstance().getSuffix(0, mimeType));
        return item;
    }
}
