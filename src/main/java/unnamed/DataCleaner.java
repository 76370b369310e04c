package unnamed;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

import hd.video.player.videoplayer.app.BrowserApp;

/** Deletes what browsing leaves behind. */
public final class DataCleaner {

    /** Cookies, site storage and saved form data. */
    public static void clearData(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();
        WebViewDatabase.getInstance(context).clearFormData();
    }

    public static void clearHistory(Context context) {
        BrowserApp.getAppComponent().get(HistoryManager.class).deleteAll();
    }
}
