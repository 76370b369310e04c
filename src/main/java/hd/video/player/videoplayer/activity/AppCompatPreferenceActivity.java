/*
 * Gives a framework PreferenceActivity AppCompat behaviour by sending content views, menu
 * inflation, title changes and lifecycle calls through one lazily created AppCompatDelegate.
 * Subclasses call setContentView and getMenuInflater as usual and get the delegate's versions. It
 * also applies custom activity transitions on opening and on finishing.
 */
package hd.video.player.videoplayer.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
    private AppCompatDelegate delegate;

    /**
     * Created on first use with a null callback; every override goes through this one instance for
     * the activity's lifetime.
     */
    private AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().addContentView(view, layoutParams);
    }

    @NonNull
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        getDelegate().onConfigurationChanged(configuration);
    }

    /**
     * The transition is set first; installViewFactory and the delegate's onCreate then run before
     * super.onCreate, because the view factory has to be in place before any view inflation
     * begins.
     */
    protected void onCreate(Bundle bundle) {
        overridePendingTransition(2130772010, 2130772003);
        getDelegate().installViewFactory();
        getDelegate().onCreate(bundle);
        super.onCreate(bundle);
    }

    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    protected void onPause() {
        super.onPause();
        // The closing transition applies only when the activity is finishing, so pausing to open
        // another screen keeps the default animation.
        if (isFinishing()) {
            overridePendingTransition(2130772002, 2130772012);
        }
    }

    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        getDelegate().onPostCreate(bundle);
    }

    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    /**
     * Forwarding the title keeps the AppCompat action bar in step with title changes.
     */
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().setTitle(title);
    }

    public void setContentView(@LayoutRes int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
    }

    public AppCompatPreferenceActivity() {
    }
}
