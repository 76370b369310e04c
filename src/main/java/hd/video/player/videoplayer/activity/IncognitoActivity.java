package hd.video.player.videoplayer.activity;

import android.content.Intent;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import unnamed.Emitter;
import unnamed.Task;
import unnamed.TaskAction;

/** A browser window that keeps no history and takes no cookies. */
public class IncognitoActivity extends BaseHomeActivity {

    @Override
    public boolean isIncognito() {
        return true;
    }

    @NonNull
    @Override
    Task updateCookiePreference() {
        return Task.create(new TaskAction<Object>() {
            @Override
            public void onSubscribe(@NonNull Emitter<Object> emitter) {
                CookieManager.getInstance().setAcceptCookie(false);
                emitter.onComplete();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNewIntent(intent);
    }

    @Override
    public void closeActivity() {
        closeBrowser();
    }
}
