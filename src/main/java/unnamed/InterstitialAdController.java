/*
 * Manages one interstitial ad. loadAd builds a listener and request list and creates a single
 * AdLoader, kept in loader until releaseAd clears it. showAd plays that loaded ad and reports the
 * outcome to an AdShowListener. showAd keeps that listener in showCallback so a later dismissal
 * can call closeAd on it. Both methods refuse to act while the stored refresh interval is nonzero,
 * and canShowAd lets subclasses block loading.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.ads.ADRequestList;

import java.util.ArrayList;

public abstract class InterstitialAdController extends AdManagerBase {
    /**
     * Non-null from loadAd until releaseAd, and while set it blocks further loads.
     */
    private AdLoader loader = null;
    /**
     * Wall-clock millis of the last showAd call that passed the debounce; starting at 0 lets the
     * first call through.
     */
    private long lastShowTime = 0;
    /**
     * Listener of the current show attempt, cleared when it ends false, on dismissal, or on
     * release.
     */
    private AdShowListener showCallback = null;

    public boolean isAdLoaded() {
        if (loader != null && loader.isLoaded()) {
            return true;
        } else {
            return false;
        }
    }

    public abstract boolean canShowAd(Context context);

    /**
     * Starts loading an ad unless one is already loading or loaded.
     */
    public void loadAd(final Activity activity, ArrayList<AdRequest> requests) {

        // Each guard returns silently, so the caller gets no sign that nothing was requested.
        if (!canShowAd(activity)) return;
        if (loader != null) return;
        if (isAdLoaded()) return;

        int interval = SettingsStore.getInstance(activity).getRefreshInterval();
        if (interval != 0) return;

        recordShow(activity);

        // Failure and dismissal both release the loader, so a later loadAd can start again.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailed(Context context, AdError error) {
                releaseAd(activity);
            }

            @Override
            public void onAdDismissed(Context context) {
                if (showCallback != null) {
                    showCallback.closeAd();
                    showCallback = null;
                }

                releaseAd(activity);
                InterstitialAdController.this.onAdDismissed();
            }

            @Override
            public void onAdShown(Context context) {
                AdEvents.onImpression();
            }

            @Override
            public void onAdClicked(Context context) {
            }
        };

        ADRequestList requestList = new ADRequestList(adListener);

        requestList.addAll(requests);

        // Setting loader here makes later loadAd calls return early until releaseAd runs.
        loader = new AdLoader(activity, requestList, true);
    }

    public void showAd(final Activity activity, final AdShowListener listener) {

        showCallback = listener;

        // Calls at 1000 ms and then 1300 ms differ by 300, so the second is answered false.
        if (System.currentTimeMillis() - lastShowTime < 500) { // 防抖
            if (listener != null) {
                listener.isShow(false);
            }
            showCallback = null;
            return;
        }

        // Set before the checks below, so a call refused by them still starts a new 500 ms window.
        lastShowTime = System.currentTimeMillis();

        int interval = 0;
        if (activity != null) {
            interval = SettingsStore.getInstance(activity).getRefreshInterval();
        }

        if (interval != 0 || activity == null) {
            if (listener != null) {
                listener.isShow(false);
            }
            showCallback = null;
            return;
        }

        try {

            if (isAdLoaded()) {
                // A true result keeps showCallback for closeAd on dismissal, while false clears
                // it.
                loader.show(activity, new AdCallbackHolder.ResultCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            recordShow(activity);
                            if (listener != null) {
                                listener.isShow(true);
                            }
                        } else {
                            if (listener != null) {
                                listener.isShow(false);
                            }
                            showCallback = null;
                        }
                    }
                }, false, 3000);
                recordShowTime(activity, System.currentTimeMillis());
                return; // waiting for the ad callback
            }

            // Reached when no ad is loaded.
            if (listener != null) {
                listener.isShow(false);
                showCallback = null;
            }


        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.isShow(false);
                showCallback = null;
            }
        }
    }


    /**
     * With loader already null, only showCallback is cleared.
     */
    public void releaseAd(Activity activity) {
        if (loader != null) {
            loader.release(activity);
            loader = null;
        }
        this.showCallback = null;
    }
}
