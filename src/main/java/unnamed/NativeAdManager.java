/*
 * Singleton that manages wide-screen ads through two slots. preload fills the current view
 * directly, while loadAd fills a staged view that showAd later promotes to current once the show
 * timeout has passed. Both loaders skip work when a refresh interval is set or the screen width is
 * 800 or less. Each successful load posts an event carrying 7 to the default EventBus and resets
 * the click counter. When closes reach a per-network limit, the current view is detached and both
 * holders are released, which also clears the singleton.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.ADRequestList;

import hd.video.player.videoplayer.R;

public class NativeAdManager extends AdManagerBase {

    private static NativeAdManager instance;

    /**
     * preloadedAd holds the request behind currentAdView, and pendingAd holds the one behind
     * loadedAdView until showAd hands it over.
     */
    private AdHolder preloadedAd;
    private AdHolder pendingAd;

    private View currentAdView;
    private View loadedAdView;

    /**
     * Counts onAdClosed callbacks since the last successful load, compared against a per-network
     * limit.
     */
    private int clickCount;
    /**
     * lastLoadTime throttles loadAd and lastShowTime throttles promotion in showAd. Both use the
     * connect-timeout value as the minimum gap.
     */
    private long lastLoadTime;
    private long lastShowTime;
    private boolean hasShownAd;

    public static synchronized NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    public boolean hasCurrentAdView() {
        return currentAdView != null;
    }

    public synchronized void loadAd(final Activity activity) {
        if (activity == null) return;
        if (SettingsStore.getInstance(activity).getRefreshInterval() != 0) return;
        if (ConditionChecker.getScreenWidth(activity) <= 800) return;
        // Only one staged view exists at a time; showAd must consume it before another load
        // starts.
        if (loadedAdView != null) return;

        long now = System.currentTimeMillis();
        long timeout = ActivityStateUtils.getConnectTimeout(activity);
        if (now - lastLoadTime < timeout) return;

        ADRequestList adList = new ADRequestList(new AdLoadListener() {
            @Override
            public void onAdLoaded(Context ctx, View adView) {
                if (adView != null) {
                    loadedAdView = adView;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntBox(7));
                    clickCount = 0;
                }
            }

            @Override
            public void onAdFailed(Context ctx, AdError error) {
                Log.e("", "");
            }

            @Override
            public void onAdClosed(Context ctx) {
                EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""));
                clickCount++;
                int limit = ActivityStateUtils.getLimitForNetwork(ctx);
                if (clickCount >= limit) {
                    detachCurrentAdView();
                    releaseAds(activity);
                }
            }
        });

        adList.addAll(AdConfigProvider.getMainPageBannerAds(
                activity,
                R.string.app_admob_banner,
                ConnectivityUtils.getAdChainConfig(activity, 1),
                48.0f));

        // Releases any earlier staged request before replacing it, so only one pending holder
        // exists.
        if (pendingAd != null) {
            pendingAd.release(activity);
        }
        pendingAd = new AdHolder(activity, adList, true);
        // Stamped when the request is issued rather than when it completes, so the throttle counts
        // from request time.
        lastLoadTime = System.currentTimeMillis();
    }

    public synchronized void preload(final Activity activity) {
        // A non-null preloadedAd, even one promoted from pendingAd, blocks any further preload.
        if (preloadedAd != null || activity == null) return;
        if (SettingsStore.getInstance(activity).getRefreshInterval() != 0) return;
        if (ConditionChecker.getScreenWidth(activity) <= 800) return;

        ADRequestList adList = new ADRequestList(new AdLoadListener() {
            @Override
            public void onAdLoaded(Context ctx, View adView) {
                if (adView != null) {
                    currentAdView = adView;
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntBox(7));
                    clickCount = 0;
                }
            }

            @Override
            public void onAdFailed(Context ctx, AdError error) {
            }

            @Override
            public void onAdClosed(Context ctx) {
                EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""));
                onAdInteraction(ctx);
                clickCount++;
                int limit = ActivityStateUtils.getLimitForNetwork(ctx);
                if (clickCount >= limit) {
                    detachCurrentAdView();
                    releaseAds(activity);
                }
            }
        });

        adList.addAll(AdConfigProvider.getMainPageBannerAds(
                activity,
                R.string.app_admob_banner,
                ConnectivityUtils.getAdChainConfig(activity, 1),
                48.0f));

        preloadedAd = new AdHolder(activity, adList, true);
        // preload does not check lastLoadTime but does set it, so it also delays the next loadAd.
        lastLoadTime = System.currentTimeMillis();
    }

    public boolean showAd(Activity activity, ViewGroup container) {
        try {
            if (SettingsStore.getInstance(activity).getRefreshInterval() != 0) return false;

            detachCurrentAdView();

            long now = System.currentTimeMillis();
            long timeout = ActivityStateUtils.getConnectTimeout(activity);
            // Promotion needs both an elapsed show timeout and a staged view. The old preloaded
            // holder is released and the pending holder takes over as owner of the shown view.
            if (now - lastShowTime > timeout && loadedAdView != null) {
                if (preloadedAd != null) {
                    preloadedAd.release(activity);
                    preloadedAd = null;
                }
                preloadedAd = pendingAd;
                pendingAd = null;
                currentAdView = loadedAdView;
                loadedAdView = null;
                lastShowTime = System.currentTimeMillis();
            }

            if (currentAdView != null) {
                // The first display stamps lastShowTime, so the timeout for the next promotion
                // counts from it.
                if (!hasShownAd) {
                    lastShowTime = System.currentTimeMillis();
                }
                hasShownAd = true;
                // Empties the target container and detaches the view from any earlier parent,
                // since a view can have only one parent and addView throws otherwise.
                container.removeAllViews();
                detachCurrentAdView();
                container.addView(currentAdView);
                com.orhanobut.logger.Logger.d(StringDecoder.decode(""), new Object[0]);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes every child of the ad view's parent, not just the ad view itself.
     */
    public void detachCurrentAdView() {
        if (currentAdView != null) {
            ViewGroup parent = (ViewGroup) currentAdView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }

    public void init(Activity activity) {
        preload(activity);
    }

    @Override
    public void release() {
        releaseAds(null);
    }

    /**
     * Each slot is released and nulled only if set. Clearing instance makes the next getInstance
     * build a new manager.
     */
    public void releaseAds(Activity activity) {
        if (preloadedAd != null) {
            preloadedAd.release(activity);
            preloadedAd = null;
        }
        if (pendingAd != null) {
            pendingAd.release(activity);
            pendingAd = null;
        }
        currentAdView = null;
        loadedAdView = null;
        instance = null;
    }
}
