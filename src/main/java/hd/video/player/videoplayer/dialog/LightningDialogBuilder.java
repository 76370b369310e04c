/*
 * Every public show method ends in showDialog with a single URL. So links, image links and the
 * browser's own pages all get the same four-action dialog, titled with R.string.dialog_link. Three
 * actions pass the URL and a NewTab kind to the BrowserCallbacks. The fourth copies the URL to the
 * clipboard through BrowserApp. The builder holds no state, and AppComponent shares one instance
 * of it.
 */
package hd.video.player.videoplayer.dialog;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.app.BrowserApp;

import unnamed.BrowserCallbacks;

/** The long-press dialogs of a page's links and images: open in a new, background or incognito tab, or copy. */
public class LightningDialogBuilder {

    /**
     * The kind of tab the callback is asked to open the URL in, passed to handleNewTab.
     */
    public enum NewTab {
        FOREGROUND,
        BACKGROUND,
        INCOGNITO
    }

    public void showLinkDialog(@NonNull Activity activity, @NonNull BrowserCallbacks callback, @NonNull String url) {
        showDialog(activity, callback, url);
    }

    public void showImageLinkDialog(@NonNull Activity activity, @NonNull BrowserCallbacks callback, @NonNull String linkUrl,
                                    @NonNull String imageUrl, @NonNull WebView webView) {
        // The actions act on the image's URL.
        showDialog(activity, callback, imageUrl);
    }

    /** The links of the browser's own pages (bookmarks, history, downloads) offer the same actions. */
    public void showPrimaryPageLinkDialog(@NonNull Activity activity, @NonNull BrowserCallbacks callback, @NonNull String url) {
        showDialog(activity, callback, url);
    }

    public void showSecondaryPageLinkDialog(@NonNull Activity activity, @NonNull BrowserCallbacks callback, @NonNull String url) {
        showDialog(activity, callback, url);
    }

    public void showTertiaryPageLinkDialog(@NonNull Activity activity, @NonNull BrowserCallbacks callback, @NonNull String url) {
        showDialog(activity, callback, url);
    }

    /**
     * The items are shown in this order: new tab, background tab, incognito tab, copy link. The
     * parameters are final so the anonymous items can still use them when tapped, after this
     * method has returned.
     */
    private void showDialog(@NonNull final Activity activity, @NonNull final BrowserCallbacks callback,
                            @NonNull final String url) {
        BrowserDialog.show(activity, R.string.dialog_link, new BrowserDialog.Item[]{
                new BrowserDialog.Item(R.string.dialog_open_new_tab) {
                    @Override
                    public void onClick() {
                        callback.handleNewTab(NewTab.FOREGROUND, url);
                    }
                },
                new BrowserDialog.Item(R.string.dialog_open_background_tab) {
                    @Override
                    public void onClick() {
                        callback.handleNewTab(NewTab.BACKGROUND, url);
                    }
                },
                new BrowserDialog.Item(R.string.dialog_open_incognito_tab) {
                    @Override
                    public void onClick() {
                        callback.handleNewTab(NewTab.INCOGNITO, url);
                    }
                },
                new BrowserDialog.Item(R.string.dialog_copy_link) {
                    @Override
                    public void onClick() {
                        // Copies with the activity as the context; copyToClipboard sets the clip's
                        // label.
                        BrowserApp.copyToClipboard(activity, url);
                    }
                }
        });
    }
}
