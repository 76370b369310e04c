/*
 * Gives each browser screen the shared PreferenceManager and applies the dark theme when the saved
 * theme choice is not 0. It also registers the screen with the default EventBus for its lifetime.
 * onResume recreates the screen if the choice has changed since onCreate; otherwise it calls the
 * onPreferencesChanged hook.
 */
package hd.video.player.videoplayer.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.BaseActivity;

import hd.video.player.videoplayer.R;

import hd.video.player.videoplayer.app.BrowserApp;
import hd.video.player.videoplayer.preference.PreferenceManager;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public abstract class ThemableBrowserActivity extends BaseActivity {
    @Inject
    protected PreferenceManager preferences;
    private int themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come first, because the theme check below reads preferences.
        BrowserApp.getAppComponent().inject(this);
        themeId = preferences.getThemeChoice();
        if (themeId != 0) {
            // setTheme runs before super.onCreate so the theme is in place before any view is
            // built.
            setTheme(R.style.AppThemeDark);
        }
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (themeId != preferences.getThemeChoice()) {
            restart();
        } else {
            onPreferencesChanged();
        }
    }

    public void onPreferencesChanged() {
    }

    /**
     * Finishing and then starting the same class builds a fresh screen that reads the new theme
     * choice in onCreate.
     */
    protected void restart() {
        finish();
        startActivity(new Intent(this, getClass()));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
