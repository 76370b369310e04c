/*
 * Keeps one interstitial ad loader in a process-wide singleton and gates loading and showing on
 * URL checks, the time since the last recorded show, a network flag and a refresh-interval
 * setting. load and loadInterstitial pass a request list to loadAd, which creates a loader only
 * when none is held. The loader's listener destroys the loader on failure or dismissal, so a later
 * load can create a new one. showInterstitialWithCallback reports the outcome through
 * AdShowListener.isShow, passing false on each path where no ad is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.ads.ADRequestList;
import com.liulishuo.filedownloader.services.CoreService;

import java.util.ArrayList;

public class InterstitialAdManager extends AdManagerBase {
    private static InterstitialAdManager instance;
    private AdLoader interstitialAd = null;
    // When set, the next show request is skipped once.
    public static boolean skipNextShow = false;

    /**
     * The instance is created lazily under the class lock, so concurrent first calls share one
     * instance.
     */
    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * In restricted mode a single CoreService check decides. Otherwise the URL qualifies if any of
     * the listed checks returns true.
     */
    public boolean isAdSite(Context context, String url) {
        if (ActivityStateUtils.isRestrictedMode(context)) {
            return CoreService.U(context, url);
        }
        return CoreService.L(context, url) || CoreService.r0(context, url) || CoreService.o0(context, url) || CoreService.m0(context, url) || CoreService.x0(context, url) || CoreService.V(context, url) || CoreService.L(context, url) || CoreService.y0(context, url) || CoreService.N(context, url) || CoreService.R(context, url) || CoreService.c0(context, url);
    }

    public void init(Activity activity) {
        load(activity);
    }

    public void load(Activity activity) {
        loadAd(activity, AdConfigProvider.buildAdInterstitialList(activity, ConnectivityUtils.getAdChainConfig(activity, 2)));
    }

    /**
     * Ready means an ad is loaded and the display interval has elapsed. It does not check isAdSite
     * or the refresh-interval setting, both of which showAd also requires.
     */
    public boolean isReady(Context context) {
        return isAdLoaded() && shouldShowAd(context);
    }

    @Override
    public void release() {
        destroyAd(null);
    }

    public boolean isAdLoaded() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            return true;
        }
        return false;
    }

    // True once enough time has passed since the last recorded show.
    private boolean shouldShowAd(Context context) {
        // With the setting enabled the interval is 5000 ms, so a last timestamp 6000 ms ago passes
        // and one 4000 ms ago does not. The comparison is strict, so exactly 5000 ms fails.
        int timeoutBeforeAdDisplay = ActivityStateUtils.getDefaultTimeout(context);
        if (SettingsStore.getInstance(context).isEnabled()) {
            timeoutBeforeAdDisplay = 5000;
        }
        if (System.currentTimeMillis() - SettingsStore.getInstance(context).getTimestamp() > ((long) timeoutBeforeAdDisplay)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike load, this takes its requests from the caller, and it does nothing unless isAdSite
     * accepts the URL.
     */
    public void loadInterstitial(final Activity activity, final String url, final ArrayList<AdRequest> requests) {
        if (isAdSite(activity, url)) {
            loadAd(activity, requests);
        }
    }

    public void showInterstitialWithCallback(Activity activity, String url, AdShowListener adShowListener) {
        // The flag is cleared before returning, so only one show request is skipped. The listener,
        // if present, receives false.
        if (skipNextShow) {
            skipNextShow = false;
            if (adShowListener != null) {
                adShowListener.isShow(false);
                return;
            }
            return;
        }
        if (isAdSite(activity, url)) {
            showAd(activity, adShowListener);
        } else if (adShowListener != null) {
            adShowListener.isShow(false);
        }
    }

    private void loadAd(final Activity activity, ArrayList<AdRequest> requests) {
        // A new loader is created only when four conditions hold: none is held, the interval has
        // elapsed, the network flag is set and the refresh interval is 0. Otherwise the call has
        // no effect. While a loader exists, only destroyAd makes a reload possible.
        if (this.interstitialAd == null && this.shouldShowAd(activity)) {
            if (!this.isAdLoaded()) {
                if (ActivityStateUtils.isFlagNetOk(activity)) {
                    int adRestriction = SettingsStore.getInstance(activity).getRefreshInterval();
                    if (adRestriction == 0) {
                        this.recordShow(activity);
                        AdListener eventListenerWithResult = new AdListener() {
                            @Override
                            public void onAdFailed(Context context, AdError adError) {
                                // Dropping the failed loader lets the next loadAd call create a
                                // fresh one.
                                destroyAd(activity);
                            }

                            @Override
                            public void onAdDismissed(Context context) {
                                destroyAd(activity);
                                // Dismissal releases the loader, as failure does, and then also
                                // calls clearAdState.
                                InterstitialAdManager.this.clearAdState();
                            }

                            @Override
                            public void onAdShown(Context context) {
                                AdEvents.onAdOpened();
                            }

                            @Override
                            public void onAdClicked(Context context) {
                            }
                        };

                        ADRequestList adRequestList = new ADRequestList(eventListenerWithResult);
                        adRequestList.addAll(requests);
                        this.interstitialAd = new AdLoader(activity, adRequestList, true);

                    }
                }
            }
        }
    }


    private void showAd(final Activity activity, final AdShowListener adShowListener) {
        if (activity != null) {
            // Showing checks the same interval and refresh-interval gates as loading, this time at
            // show time.
            if (this.shouldShowAd(activity) && SettingsStore.getInstance(activity).getRefreshInterval() == 0) {
                try {
                    if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
                        // A true result is reported to the listener only after recordShow has run.
                        // A false result reports false.
                        this.interstitialAd.show(activity, new AdCallbackHolder.ResultCallback() {
                            @Override
                            public void onResult(boolean shown) {
                                if (shown) {
                                    InterstitialAdManager.this.recordShow(activity);
                                    com.orhanobut.logger.Logger.d(StringDecoder.decode(""), new Object[0]);
                                    if (adShowListener != null) {
                                        adShowListener.isShow(true);
                                        return;
                                    }
                                    return;
                                }
                                if (adShowListener != null) {
                                    adShowListener.isShow(false);
                                }
                            }
                        }, false, 3000);

                        // The show time is recorded right after show is called, before the
                        // callback's result arrives and regardless of what that result is.
                        this.recordShowTime(activity, System.currentTimeMillis());
                    } else if (adShowListener != null) {
                        adShowListener.isShow(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during the show is treated as not shown, so the listener still
                    // receives false.
                    if (adShowListener != null) {
                        adShowListener.isShow(false);
                    }
                }
                return;
            }
        }
        // Reached when activity is null or one of the gates fails.
        if (adShowListener != null) {
            adShowListener.isShow(false);
        }
    }

    /**
     * Does nothing when no loader is held. Clearing the field is what lets loadAd create a new
     * loader.
     */
    public void destroyAd(Activity activity) {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy(activity);
            this.interstitialAd = null;
        }
    }
}
