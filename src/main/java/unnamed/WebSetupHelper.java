package unnamed;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

/** Lets a tab's WebView keep the cookies of the sites it opens. */
public class WebSetupHelper {

    public static void setup(Activity activity, WebView webView) {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
