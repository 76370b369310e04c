/*
 * Relays WebView chrome events for one BrowserView tab to the owning activity, cast to
 * BrowserCallbacks, and to the tab's TabHelper. Title and icon events update the tab header and
 * then report host.tabChanged, and icons are also passed to the injected FaviconCache on the IO
 * scheduler. Window creation, file choosing, full-screen custom views and progress go to the host.
 * The constructor injects faviconSaver, so it is set before any icon event arrives.
 */
package hd.video.player.videoplayer.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.app.BrowserApp;

import javax.inject.Inject;

import unnamed.ActivityStateUtils;
import unnamed.BaseChromeClient;
import unnamed.BrowserCallbacks;
import unnamed.ReportUtils;
import unnamed.Preconditions;
import unnamed.StringDecoder;
import unnamed.FaviconCache;
import unnamed.Schedulers;
import unnamed.Task;

/**
 * The web chrome client used by {@link BrowserView}
 */
public class BrowserChromeClient extends BaseChromeClient {

    /**
     * Filled by the app component inside the constructor; saveFavicon calls it without a null
     * check.
     */
    @Inject FaviconCache faviconSaver;

    @NonNull private final BrowserCallbacks host;
    @NonNull private final BrowserView tab;
    @NonNull private final Activity activity;

    /**
     * A web chrome client used to update the application UI when something in the WebView changes.
     *
     * @param activity the {@link Activity} that owns the WebView.
     * @param tab      the {@link BrowserView} used by the WebView.
     */
    BrowserChromeClient(@NonNull Activity activity, @NonNull BrowserView tab) {
        super(activity);
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(tab);
        // Injection runs before any WebView callback can reach this client, so faviconSaver is
        // ready for onReceivedIcon.
        BrowserApp.getAppComponent().inject(this);
        this.activity = activity;
        // The cast throws ClassCastException unless the activity implements BrowserCallbacks.
        this.host = (BrowserCallbacks) activity;
        this.tab = tab;
    }

    /**
     * Handles saving favicons into the database.
     *
     * @param url     the URL of the page whose icon we want to save.
     * @param favicon the Bitmap to save in the database.
     */
    private void saveFavicon(@Nullable String url, @Nullable Bitmap favicon) {
        // A missing URL or icon skips saving without any error.
        if (favicon == null || url == null) {
            return;
        }

        // URLs without a host, such as "about:blank", are not saved.
        if (Uri.parse(url).getHost() == null) {
            return;
        }

        // The save runs on the IO scheduler once started, and its Boolean result is not observed
        // here.
        Task<Boolean> saver = faviconSaver.createFaviconSave(favicon, url);
        saver.subscribeOn(Schedulers.io());
        saver.start();
    }


    @Override
    public View getVideoLoadingProgressView() {
        // With a null root, the layout params of the inflated root are dropped.
        return LayoutInflater.from(activity).inflate(R.layout.video_progress_view,null);
    }

    @Override
    public void onCloseWindow(WebView window) {
        host.tabCloseClicked(tab);
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        host.showFileChooser(filePathCallback);
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                  Message resultMsg) {
        // Pop-ups are refused until the tab has been touched; false tells the WebView that no
        // window was created.
        if (tab != null && !tab.touched) {
            return false;
        }

        // While the activity is blocked, a pop-up is refused when the opener has no view or URL,
        // or when its URL matches a keyword.
        if (ActivityStateUtils.isBlocked(activity)
                && (view == null || view.getUrl() == null
                || ActivityStateUtils.matchesAnyKeyword(activity, view.getUrl()))) {
            return false;
        }

        // Returning true tells the WebView that resultMsg will be completed with a new WebView,
        // and that work is left to host.onCreateWindow.
        host.onCreateWindow(resultMsg);
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // For whitelisted URLs the alert is cancelled, and true stops the WebView from showing its
        // own dialog.
        if (ActivityStateUtils.containsWhitelisted(activity, url)) {
            result.cancel();
            return true;
        }

        // A report is sent only when both the page URL and the alert URL are known; false then
        // lets the WebView show its default alert.
        if (view != null && view.getUrl() != null && url != null) {
            ReportUtils.sendTripleReport(activity, StringDecoder.decode(""),
                    view.getUrl(), url);
        }
        return false;
    }



    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only the visible tab drives the progress bar, while any tab reaching 100 clears its
        // loading-home flag.
        if (tab.isShown()) {
            host.updateProgress(newProgress);
        }
        if (newProgress == 100) {
            tab.setLoadingHome(false);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(@NonNull WebView view, Bitmap icon) {
        tab.getTabHelper().setFavicon(icon);
        host.tabChanged(tab);
        saveFavicon(view.getUrl(), icon);
    }

    @Override
    public void onReceivedTitle(@Nullable WebView view, @Nullable String title) {
        // A null or empty title becomes the new-tab label, a title equal to the decoded marker
        // becomes "untitled", and any other title is used as given.
        if (title == null || title.isEmpty()) {
            tab.getTabHelper().setTitle(activity.getString(R.string.action_new_tab));
        } else if (StringDecoder.decode("").equals(title)) {
            tab.getTabHelper().setTitle(activity.getString(R.string.untitled));
        } else {
            tab.getTabHelper().setTitle(title);
        }
        host.tabChanged(tab);

        // History receives the raw title, which may be null, not the substituted label, and only
        // for URLs that do not contain the decoded marker.
        if (view != null && view.getUrl() != null) {
            if (!view.getUrl().contains(StringDecoder.decode(""))) {
                host.updateHistory(title, view.getUrl());
            }
        }

        super.onReceivedTitle(view, title);
    }

    @Override
    public void onHideCustomView() {
        host.onHideCustomView();
    }

    @Override
    @Nullable
    public Bitmap getDefaultVideoPoster() {
        // The poster is decoded from the platform spinner_background drawable on every call.
        return BitmapFactory.decodeResource(activity.getResources(), android.R.drawable.spinner_background);
    }



    @Override
    public void onShowCustomView(View view, int requestedOrientation,
        CustomViewCallback callback) {
        // Forwards the call with the argument order the host expects.
        host.onShowCustomView(view, callback, requestedOrientation);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        host.onShowCustomView(view, callback);
    }


}
