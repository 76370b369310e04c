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
    void onCloseTab();

    void onReload();

    void onStop2();

    BrowserActivityHost getActivity();

    void onBack();

    boolean isIncognito();

    void onForward();

    void onHome();

    void onSearch();

    @ColorInt
    int getThemeColor();

    void onRefresh();

    void onPageStarted();

    void onPageFinished();

    void onReceivedError();

    void onHistoryChanged();

    void onCloseWindow();

    void setProgress(int progress);

    void onFavicon(@NonNull Bitmap bitmap, @Nullable Drawable drawable);

    void onCreateWindow(Message m);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onShowCustomViewOrientation(View view, WebChromeClient.CustomViewCallback callback, int originalOrientation);

    void onShowFileChooser(ValueCallback<Uri[]> callback);

    void openNewTab(@NonNull LightningDialogBuilder.NewTab newTab, @NonNull String url);

    void setVideoView(BrowserView v);

    void onDownloadRequest(@Nullable String url, @NonNull String userAgent);

    void onUrlLoaded(@Nullable String url, boolean isBookmarked);

    void onTabChanged(@NonNull TabModel model);

    void setFullscreen(boolean fullscreen);

    void removeVideoView(BrowserView v);

    void setLoading(boolean loading);

    void setNavigationEnabled(boolean enabled);

    void setMaxProgress(int max);

    void setBookmarked(boolean bookmarked);

    void setSecurityLevel(int level);

    void setTabCount(int count);
}
