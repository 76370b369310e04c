package unnamed;

import android.app.Activity;

import androidx.annotation.Nullable;

/** Holds the Rewarded ad once one has loaded; no network fills it here, so none is shown. */
public class RewardedAdManager extends AdManagerBase {
    private static RewardedAdManager instance;
    @Nullable
    private AdLoader ad;

    public static synchronized RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    public boolean isAdLoaded() {
        return ad != null && ad.isLoaded();
    }

    public void showAd(Activity activity, @Nullable AdShowListener listener) {
        if (listener != null) {
            listener.isShow(false);
        }
    }
}
