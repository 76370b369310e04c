package unnamed;

import android.app.Activity;

import androidx.annotation.Nullable;

/** Holds the app-open ad once one has loaded; no network fills it here, so none is shown. */
public class AppOpenAdManager extends AdManagerBase {
    private static AppOpenAdManager instance;
    @Nullable
    private AdLoader ad;

    public static synchronized AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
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
