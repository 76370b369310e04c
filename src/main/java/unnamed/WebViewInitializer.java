package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** When the system WebView is missing: opens its page in the app store so that it can be installed. */
public class WebViewInitializer {

    public static void init(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.webview"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
