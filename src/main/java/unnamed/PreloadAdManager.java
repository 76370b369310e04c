package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/** The interstitial preloaded after a download starts and shown on a new tab, a tab switch or a search; held and shown by InterstitialAdController's rules. */
public class PreloadAdManager extends InterstitialAdController {
    private static PreloadAdManager instance;

    public static synchronized PreloadAdManager getInstance() {
        if (instance == null) {
            instance = new PreloadAdManager();
        }
        return instance;
    }

    @Override
    public boolean canShowAd(Context context) {
        return !ActivityStateUtils.isInterstitialDisabled(context);
    }

    public void load(Activity activity, ArrayList<AdRequest> requests) {
        loadAd(activity, requests);
    }
}
