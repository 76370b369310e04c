/*
 * Probes whether a WebView can be created in the given context, and delegates WebView setup to
 * WebViewInitializer.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public class WebViewUtil {

    public static boolean isWebViewAvailable(Context context) {
        boolean isWebviewAvailable = true;
        // Any Exception from constructing the WebView marks it unavailable. A probe that is
        // created is destroyed right away.
        try {
            WebView webView = new WebView(context);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            isWebviewAvailable = false;
        }
        return isWebviewAvailable;
    }

    public static void initWebView(Context context) {
        WebViewInitializer.init(context);
    }

}
