package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;

/** What the script injected into a page reports back: the page's video list is ready to show, or there is none. */
public class JsInterface {
    private final Activity activity;
    @Nullable
    private Callback callback;

    public interface Callback {
        void onHideLoading();

        void onShowListDialog();

        void onShowIconDialog();
    }

    public JsInterface(Activity activity, WebView webView) {
        this.activity = activity;
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void hideLoading() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onHideLoading();
                }
            }
        });
    }

    @JavascriptInterface
    public void showListDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onShowListDialog();
                }
            }
        });
    }

    @JavascriptInterface
    public void showIconDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onShowIconDialog();
                }
            }
        });
    }
}
