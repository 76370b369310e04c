/*
 * Reports itself as not incognito and turns cookie acceptance on to match. Later launch intents
 * are routed to handleNewIntent. Closing saves the open tabs and then shuts the browser.
 */
package hd.video.player.videoplayer.activity;

import android.content.Intent;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import unnamed.Emitter;
import unnamed.Task;
import unnamed.TaskAction;

/** The browser window the launcher opens. */
public class HomeActivity extends BaseHomeActivity {

    @Override
    public boolean isIncognito() {
        return false;
    }

    @NonNull
    @Override
    Task updateCookiePreference() {
        return Task.create(new TaskAction<Object>() {
            @Override
            public void onSubscribe(@NonNull Emitter<Object> emitter) {
                // Reads isIncognito() rather than a constant, so a subclass that returns true
                // turns cookies off.
                CookieManager.getInstance().setAcceptCookie(!isIncognito());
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
        // The save comes first, while the tabs are still open; IncognitoActivity overrides this
        // method to skip it.
        saveOpenTabs();
        closeBrowser();
    }
}
