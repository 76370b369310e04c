/*
 * Keeps one lazily built RewardedAdManager, created under the class lock so that concurrent first
 * calls share it. Showing an ad is allowed only while ActivityStateUtils does not report
 * interstitials disabled.
 */
package unnamed;

import android.content.Context;

/** The rewarded ad placement; held and shown by InterstitialAdController's rules. */
public class RewardedAdManager extends InterstitialAdController {
    private static RewardedAdManager instance;

    public static synchronized RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    @Override
    public boolean canShowAd(Context context) {
        return !ActivityStateUtils.isInterstitialDisabled(context);
    }
}
