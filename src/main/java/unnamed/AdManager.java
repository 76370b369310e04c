/*
 * Keeps one lazily created AdManager, guarded by the class lock, and passes ad display for an
 * activity to its delegate only when a delegate is present.
 */
package unnamed;

import android.app.Activity;

public class AdManager extends AdManagerBase {

    private static AdManager instance;

    private AdDelegate delegate;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void showAd(Activity activity) {
        if (delegate != null) {
            delegate.show(activity);
            // the delegate call is not expected to return normally
            throw null;
        }
    }
}
