/*
 * Passes each WebView download request to DownloadRecordManager, tagging it with the current
 * page's URL and title when a WebView is attached.
 */
package unnamed;

import android.app.Activity;
import android.webkit.DownloadListener;
import android.webkit.WebView;

public class WebViewDownloadListener implements DownloadListener {
    public Activity activity;
    public WebView webView;

    public WebViewDownloadListener(Activity activity, WebView webView) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (this.webView == null) {
            // Without a WebView the page URL and title are recorded as empty strings.
            DownloadRecordManager.getInstance().addRecord(this.activity, url, "", "", contentDisposition, mimeType, contentLength);
        } else {
            DownloadRecordManager.getInstance().addRecord(this.activity, url, this.webView.getUrl(), this.webView.getTitle(), contentDisposition, mimeType, contentLength);
        }
    }
}
