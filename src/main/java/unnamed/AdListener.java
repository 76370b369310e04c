/*
 * Gives each full-screen chain callback an empty default body, so a subclass overrides only the
 * events it needs.
 */
package unnamed;

import android.content.Context;

/** Listener of a full-screen ad chain. */
public abstract class AdListener implements AdListenerBase {

    public void onAdFailed(Context context, AdError error) {
    }

    public void onAdDismissed(Context context) {
    }

    public void onAdShown(Context context) {
    }

    public void onAdClicked(Context context) {
    }
}
