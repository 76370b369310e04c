package unnamed;

import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

/** The WebViewClient base of the browser's tabs: which screen, app and status-saver screen it serves, and blocked requests. */
public abstract class BaseWebViewClient extends WebViewClient {
    public abstract String getAppName();

    public abstract FragmentActivity getActivity();

    public abstract Class getTargetClass();

    public abstract boolean isTabActive();

    /** Called when a request of the page was answered empty by the blocker. */
    protected void onRequestBlocked() {
    }
}
