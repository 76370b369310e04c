/*
 * Static helpers that each clear one kind of browser data: a WebView's cache including disk files,
 * all cookies, all Web Storage data, and the saved history through HistoryManager.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

/** What the browser clears on exit, as its settings ask. */
public class TabCleaner {

    public static void clearWebView(WebView webView) {
        webView.clearCache(true);
    }

    public static void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void clearCache(Context context) {
        WebStorage.getInstance().deleteAllData();
    }

    public static void clearHistory() {
        new HistoryManager(AppContextHolder.getContext()).deleteAll();
    }
}
