/*
 * Declares the callbacks that a browser screen implements so its tab views can drive the
 * surrounding UI. They cover toolbar and action bar visibility, load progress, URL and history
 * updates, and back and forward button state. They also cover full-screen custom views, file
 * choosing, new windows and tabs, tab switching and closing, and bookmark deletion. The interface
 * only declares these methods and leaves their behaviour and call order to implementers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hd.video.player.videoplayer.activity.BrowserActivityHost;
import hd.video.player.videoplayer.dialog.LightningDialogBuilder;
import hd.video.player.videoplayer.view.BrowserView;

public interface BrowserCallbacks {
    void hideActionBar();

    BrowserActivityHost getTabModel();

    void onBackButtonPressed();

    boolean isIncognito();

    void onHideCustomView();

    void showActionBar();

    @ColorInt
    int getUiColor();

    void requestHideActionBar();

    void requestShowActionBar();

    void handleHistoryChange();

    void updateProgress(int progress);

    /**
     * Per the annotations, the bitmap must be non-null while the drawable may be null.
     */
    void changeToolbarBackground(@NonNull Bitmap bitmap, @Nullable Drawable drawable);

    void onCreateWindow(Message m);

    /**
     * This overload takes no orientation value, and the next one adds an int originalOrientation
     * alongside the same view and callback.
     */
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, int originalOrientation);

    void showFileChooser(ValueCallback<Uri[]> callback);

    void handleNewTab(@NonNull LightningDialogBuilder.NewTab newTab, @NonNull String url);

    void tabChanged(BrowserView v);

    /**
     * The title may be null, but the url must be non-null.
     */
    void updateHistory(@Nullable String title, @NonNull String url);

    void updateUrl(@Nullable String url, boolean isLoading);

    void handleBookmarkDeleted(@NonNull BookmarkItem model);

    void setBackButtonEnabled(boolean enabled);

    void tabCloseClicked(BrowserView v);

    void setForwardButtonEnabled(boolean enabled);

    void setProgressVisible(boolean visible);

    void setSearchBarVisible(boolean visible);

    void updateTabNumber(int count);
}
