package unnamed;

import android.app.Activity;

/** What AdManager hands an interstitial show to. */
public interface AdDelegate {
    void show(Activity activity);
}
