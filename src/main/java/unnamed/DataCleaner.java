package unnamed;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

/** Deletes what browsing leaves behind. */
public final class DataCleaner {

    /** Cookies, site storage and saved form data. */
    public static void clearData(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();
        WebViewDatabase.getInstance(context).clearFormData();
    }

    /** The visited pages the history screen lists. */
    public static void clearHistory(Context context) {
        new HistoryManager(context).deleteAll();
    }
}
