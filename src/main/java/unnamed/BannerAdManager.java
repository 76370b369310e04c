package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.ads.ADRequestList;

public class BannerAdManager extends AdManagerBase {


	private static BannerAdManager instance;

	public static synchronized BannerAdManager getInstance() {
		if (instance == null) instance = new BannerAdManager();
		return instance;
	}

	private long lastLoadTime;
	private AdHolder currentAd;
	private AdHolder nextAd;
	private View currentView;
	private View nextView;
	private int clickCount;

	// preloading next ad
	public synchronized void refresh(final Activity a) {
		if (a == null) return;
		SettingsStore store = SettingsStore.getInstance(a);
		if (store.getRefreshInterval() != 0) return;
		if (nextView != null) return;
		if (System.currentTimeMillis() - lastLoadTime < ActivityStateUtils.getConnectTimeout(a)) return;

		ADRequestList list = new ADRequestList(new AdLoadListener() {
			@Override
			public void onAdLoaded(Context c, View v) {
				if (v != null) {
					nextView = v;
					org.greenrobot.eventbus.EventBus.getDefault().post(new IntBox(2));
					clickCount = 0;
				}
			}

			@Override
			public void onAdFailed(Context c, AdError err) {
			}

			@Override
			public void onAdClosed(Context c) {
				EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""));
				onAdInteraction(c);
				// drop the banner once the configured limit is reached
				if (++clickCount >= ActivityStateUtils.getLimitForNetwork(c)) {
					detachView();
					reset(a);
				}
			}
		});
		list.addAll(AdConfigProvider.getDefaultBannerAds(a, 2131558458, ConnectivityUtils.getAdChainConfig(a, 1), 48f));

		nextAd = new AdHolder(a, list, true);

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

	public void init(Activity a) {
		loadCurrentAd(a);
	}

	public void load(Activity a) {
		loadCurrentAd(a);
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

	public synchronized void loadCurrentAd(final Activity a) {
		if (currentAd != null || a == null) return;
		SettingsStore store = SettingsStore.getInstance(a);
		if (store.getRefreshInterval() != 0) return;
		ADRequestList list = new ADRequestList(new AdLoadListener() {
			@Override
			public void onAdLoaded(Context c, View v) {
				if (v != null) {
					currentView = v;
					org.greenrobot.eventbus.EventBus.getDefault().post(new IntBox(2));
					clickCount = 0;
				}
			}

			@Override
			public void onAdFailed(Context c, AdError err) {
			}

			@Override
			public void onAdClosed(Context c) {
				EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""));
				onAdInteraction(c);
				// drop the banner once the configured limit is reached
				if (++clickCount >= ActivityStateUtils.getLimitForNetwork(c)) {
					detachView();
					reset(a);
				}
			}
		});

		list.addAll(AdConfigProvider.getDefaultBannerAds(a, 2131558458, ConnectivityUtils.getAdChainConfig(a, 1), 48f));

		currentAd = new AdHolder(a, list, true);
		lastLoadTime = System.currentTimeMillis();
	}

	private long lastShowTime;
	private boolean shownFlag;

	public boolean showBanner(Activity a, ViewGroup container) {
		try {
			if (SettingsStore.getInstance(a).getRefreshInterval() != 0) return false;
			detachView();

			// swap in the preloaded banner once the interval has passed
			if (System.currentTimeMillis() - lastShowTime > ActivityStateUtils.getConnectTimeout(a)) {
				if (nextView != null) {
					if (currentAd != null) {
						currentAd.destroy(a);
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

				if (!shownFlag) {
					lastShowTime = System.currentTimeMillis();
				}
				shownFlag = true;

				container.removeAllViews();
				detachView();
				container.addView(currentView);
				com.orhanobut.logger.Logger.d(StringDecoder.decode(""), new Object[0]);
				try {
					currentView.findViewById(2131361911).setBackgroundColor(Color.parseColor(ActivityStateUtils.getStoredName(a, StringDecoder.decode(""))));
					((Button) currentView.findViewById(2131361879)).setTextSize(2, ActivityStateUtils.getRetryHours(a));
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

	public void showAny(Activity a, ViewGroup container) {
		if (isShowing()) {
			showBanner(a, container);
		} else if (FanBannerManager.getInstance().isShowing()) {
			FanBannerManager.getInstance().showBanner(a, container);
		} else if (AdMobBannerManager.getInstance().isShowing()) {
			AdMobBannerManager.getInstance().showBanner(a, container);
		}
	}

	public boolean isShowing() {
		return currentView != null;
	}

	public void detachView() {
		if (currentView != null) {
			ViewGroup v = (ViewGroup) currentView.getParent();
			if (v != null) v.removeAllViews();
		}
	}

	public void reset(Activity a) {
		if (currentAd != null) {
			currentAd.destroy(a);
			currentAd = null;
		}
		if (nextAd != null) {
			nextAd.destroy(a);
			nextAd = null;
		}
		currentView = null;
		nextView = null;

		instance = null;
	}

}
