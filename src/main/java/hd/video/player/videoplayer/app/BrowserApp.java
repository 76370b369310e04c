/*
 * When the process starts, it sets the app-wide context holder and builds the single AppComponent.
 * getAppComponent and getInstance both return that component, which is null until onCreate has
 * run.
 */
package hd.video.player.videoplayer.app;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import unnamed.AppContextHolder;

public class BrowserApp extends Application {
    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setContext(this);
        appComponent = new AppComponent(this);
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static AppComponent getInstance() {
        return appComponent;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is always labelled URL, whatever the text is, and it replaces the current
        // primary clip.
        manager.setPrimaryClip(ClipData.newPlainText("URL", text));
    }
}
