/*
 * A lazily created singleton of the app-open ad placement, with one override: an ad may show
 * unless interstitials are disabled for the context.
 */
package unnamed;

import android.content.Context;

/** The app-open ad placement; held and shown by InterstitialAdController's rules. */
public class AppOpenAdManager extends InterstitialAdController {
    private static AppOpenAdManager instance;

    /**
     * synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    @Override
    public boolean canShowAd(Context context) {
        return !ActivityStateUtils.isInterstitialDisabled(context);
    }
}
