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
        report(0);
    }

    @JavascriptInterface
    public void showListDialog() {
        report(1);
    }

    @JavascriptInterface
    public void showIconDialog() {
        report(2);
    }

    // the page's script hands on the files it found on the page, as JSON
    @JavascriptInterface
    public void sendTasks(String json) {
        WebDownloadHelper.startTasksFromJson(activity, json);
    }

    // The page's script calls on a background thread; the screen is told on its own.
    private void report(final int what) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (what == 0) {
                    callback.onHideLoading();
                } else if (what == 1) {
                    callback.onShowListDialog();
                } else {
                    callback.onShowIconDialog();
                }
            }
        });
    }
}
