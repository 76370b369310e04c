/*
 * Keeps one banner view on display and a second one preloaded behind it, both built from the same
 * default banner ad chain. loadCurrentAd fills the current slot and refresh fills the next slot;
 * each listener stores the loaded view, posts an event and restarts the close count. showBanner
 * promotes the preloaded view into the current slot once the connect-timeout interval since the
 * last show has passed, then puts the current view into the caller's container. When closes reach
 * the per-network limit the banner is detached and reset destroys both holders and drops the
 * singleton. getInstance, refresh and loadCurrentAd are synchronized; showBanner, reset and
 * destroy are not.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.ads.ADRequestList;

public class BannerAdManager extends AdManagerBase {


	/**
	 * Set back to null by reset, so the next getInstance call builds a fresh manager with empty
	 * slots.
	 */
	private static BannerAdManager instance;

	public static synchronized BannerAdManager getInstance() {
		if (instance == null) instance = new BannerAdManager();
		return instance;
	}

	/**
	 * Stamped by both refresh and loadCurrentAd; refresh compares against it to throttle
	 * preloading.
	 */
	private long lastLoadTime;
	private AdHolder currentAd;
	private AdHolder nextAd;
	private View currentView;
	private View nextView;
	/**
	 * Counts onAdClosed calls since the last loaded view and is zeroed on every load.
	 */
	private int clickCount;

	// preloading next ad
	public synchronized void refresh(final Activity activity) {
		if (activity == null) return;
		SettingsStore store = SettingsStore.getInstance(activity);
		// A nonzero refresh interval disables this manager, so no request is made.
		if (store.getRefreshInterval() != 0) return;
		// Only one preloaded view is kept; showBanner empties this slot when it promotes the view.
		if (nextView != null) return;
		// Throttle in elapsed milliseconds: with a timeout of 30000 and a last load 10000 ms ago,
		// the method returns without loading.
		if (System.currentTimeMillis() - lastLoadTime < ActivityStateUtils.getConnectTimeout(activity)) return;

		ADRequestList list = new ADRequestList(new AdLoadListener() {
			@Override
			public void onAdLoaded(Context context, View view) {
				if (view != null) {
					nextView = view;
					org.greenrobot.eventbus.EventBus.getDefault().post(new IntBox(2));
					clickCount = 0;
				}
			}

			@Override
			public void onAdFailed(Context context, AdError err) {
			}

			@Override
			public void onAdClosed(Context context) {
				EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""));
				onAdInteraction(context);
				// drop the banner once the configured limit is reached
				if (++clickCount >= ActivityStateUtils.getLimitForNetwork(context)) {
					// Detach first so the view leaves its container, then reset destroys both
					// holders and nulls the singleton.
					detachView();
					reset(activity);
				}
			}
		});
		list.addAll(AdConfigProvider.getDefaultBannerAds(activity, 2131558458, ConnectivityUtils.getAdChainConfig(activity, 1), 48f));

		// Only the request is held here; the view arrives later through onAdLoaded, so nextAd can
		// be set while nextView is still null.
		nextAd = new AdHolder(activity, list, true);

		lastLoadTime = System.currentTimeMillis();
	}

	public void pause() {
	}

	public void resume() {
	}

	@Override
	public void release() {
		destroy();
	}

	public void init(Activity activity) {
		loadCurrentAd(activity);
	}

	public void load(Activity activity) {
		loadCurrentAd(activity);
	}

	public void destroy() {
		if (currentAd != null) {
			currentAd.cancel();
		}
		if (nextAd != null) {
			nextAd.cancel();
		}
		clearAdState();
	}

	public synchronized void loadCurrentAd(final Activity activity) {
		// While a current holder exists, repeated init or load calls start no second request; only
		// reset or a promotion in showBanner replaces it.
		if (currentAd != null || activity == null) return;
		SettingsStore store = SettingsStore.getInstance(activity);
		if (store.getRefreshInterval() != 0) return;
		ADRequestList list = new ADRequestList(new AdLoadListener() {
			@Override
			public void onAdLoaded(Context context, View view) {
				if (view != null) {
					currentView = view;
					org.greenrobot.eventbus.EventBus.getDefault().post(new IntBox(2));
					clickCount = 0;
				}
			}

			@Override
			public void onAdFailed(Context context, AdError err) {
			}

			@Override
			public void onAdClosed(Context context) {
				EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""));
				onAdInteraction(context);
				// drop the banner once the configured limit is reached
				if (++clickCount >= ActivityStateUtils.getLimitForNetwork(context)) {
					detachView();
					reset(activity);
				}
			}
		});

		list.addAll(AdConfigProvider.getDefaultBannerAds(activity, 2131558458, ConnectivityUtils.getAdChainConfig(activity, 1), 48f));

		currentAd = new AdHolder(activity, list, true);
		lastLoadTime = System.currentTimeMillis();
	}

	private long lastShowTime;
	private boolean shownFlag;

	public boolean showBanner(Activity activity, ViewGroup container) {
		try {
			if (SettingsStore.getInstance(activity).getRefreshInterval() != 0) return false;
			// Removes the current view from any earlier parent, because an Android View can be
			// attached to only one parent at a time.
			detachView();

			// swap in the preloaded banner once the interval has passed
			if (System.currentTimeMillis() - lastShowTime > ActivityStateUtils.getConnectTimeout(activity)) {
				// Promotion needs a preloaded view. With a timeout of 60000 and a last show 70000
				// ms ago, the old holder is destroyed, the next slot moves into current and the
				// show timer restarts.
				if (nextView != null) {
					if (currentAd != null) {
						currentAd.destroy(activity);
						currentAd = null;
					}
					currentAd = nextAd;
					nextAd = null;
					currentView = nextView;
					nextView = null;
					lastShowTime = System.currentTimeMillis();
				}
			}
			if (currentView != null) {

				// Only the first display stamps the time, so later calls measure the interval from
				// that display or the last promotion.
				if (!shownFlag) {
					lastShowTime = System.currentTimeMillis();
				}
				shownFlag = true;

				container.removeAllViews();
				detachView();
				container.addView(currentView);
				com.orhanobut.logger.Logger.d(StringDecoder.decode(""), new Object[0]);
				try {
					// Styling errors are caught here, so the banner still counts as shown and true
					// is returned.
					currentView.findViewById(2131361911).setBackgroundColor(Color.parseColor(ActivityStateUtils.getStoredName(activity, StringDecoder.decode(""))));
					((Button) currentView.findViewById(2131361879)).setTextSize(2, ActivityStateUtils.getRetryHours(activity));
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Tries this manager, then the other two in a fixed order, and shows only the first that has a
	 * view; if none has one, nothing happens.
	 */
	public void showAny(Activity activity, ViewGroup container) {
		if (isShowing()) {
			showBanner(activity, container);
		} else if (FanBannerManager.getInstance().isShowing()) {
			FanBannerManager.getInstance().showBanner(activity, container);
		} else if (AdMobBannerManager.getInstance().isShowing()) {
			AdMobBannerManager.getInstance().showBanner(activity, container);
		}
	}

	public boolean isShowing() {
		return currentView != null;
	}

	public void detachView() {
		if (currentView != null) {
			ViewGroup parent = (ViewGroup) currentView.getParent();
			// Empties the whole parent, not just this view.
			if (parent != null) parent.removeAllViews();
		}
	}

	public void reset(Activity activity) {
		if (currentAd != null) {
			currentAd.destroy(activity);
			currentAd = null;
		}
		if (nextAd != null) {
			nextAd.destroy(activity);
			nextAd = null;
		}
		currentView = null;
		nextView = null;

		instance = null;
	}

}
