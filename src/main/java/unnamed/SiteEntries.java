/*
 * Builds SiteEntry objects for a set of fixed sites and for an ad list, giving each one a category
 * from a shared rotation. Each fixed-site method returns null when ActivityStateUtils reports its
 * id as blocklisted, so callers must handle null. Every entry built calls nextRotatingValue, which
 * advances the static counter, so the tag an entry gets depends on how many entries were built
 * before it in the process.
 */
package unnamed;

import android.content.Context;

import android.supprot.design.widgit.vo.SiteEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds SiteEntry instances for the built-in sites, honouring the blocklist,
 * and for the ad list.
 */
public class SiteEntries {

	/**
	 * Shared by every method here through nextRotatingValue, and never reset.
	 */
	private static int rotation = 0;

	/**
     * Dailymotion entry with a static name and link.
     */
	public static SiteEntry dailymotionSite(Context context) {
		// Each site method follows the same steps: blocklist check, constant name, id and URL,
		// then the next rotating category and an icon resource.
		boolean isBlock = ActivityStateUtils.isInBlocklist(context, StringDecoder.decode(""));
		if (isBlock)
			return null;

		SiteEntry site = new SiteEntry();
		site.setName(StringDecoder.decode(""));
		site.setId( StringDecoder.decode(""));
		site.setUrl(StringDecoder.decode(""));

		site.setCategory(nextRotatingValue());
		site.setIconRes(DrawableResources.site_dailymotion);

		return site;
	}

	/**
     * Vimeo entry with a static name and link.
     */
	public static SiteEntry vimeoSite(Context context) {
		boolean isBlock = ActivityStateUtils.isInBlocklist(context, StringDecoder.decode(""));
		if (isBlock)
			return null;

		SiteEntry site = new SiteEntry();
		site.setName(StringDecoder.decode(""));
		site.setId( StringDecoder.decode(""));
		site.setUrl( StringDecoder.decode(""));

		site.setCategory(nextRotatingValue());
		site.setIconRes(DrawableResources.site_vimeo);

		return site;
	}

	/**
     * LiveLeak entry with a static name and link.
     */
	public static SiteEntry liveLeakSite(Context context) {
		boolean isBlock = ActivityStateUtils.isInBlocklist(context, StringDecoder.decode(""));
		if (isBlock)
			return null;

		SiteEntry site = new SiteEntry();
		site.setName(StringDecoder.decode(""));
		site.setId( StringDecoder.decode(""));
		site.setUrl(StringDecoder.decode(""));

		site.setCategory(nextRotatingValue());
		site.setIconRes(DrawableResources.site_live_leak);

		return site;
	}

	/**
     * Facebook entry with a static name and link.
     */
	public static SiteEntry facebookSite(Context context) {
		boolean isBlock = ActivityStateUtils.isInBlocklist(context, StringDecoder.decode(""));
		if (isBlock)
			return null;

		SiteEntry site = new SiteEntry();
		site.setName(StringDecoder.decode(""));
		site.setId( StringDecoder.decode(""));
		site.setUrl( StringDecoder.decode(""));

		site.setCategory(nextRotatingValue());
		site.setIconRes(DrawableResources.site_facebook);

		return site;
	}

	/**
     * Instagram entry with a static name and link.
     */
	public static SiteEntry instagramSite(Context context) {
		boolean isBlock = ActivityStateUtils.isInBlocklist(context, StringDecoder.decode(""));
		if (isBlock)
			return null;

		SiteEntry site = new SiteEntry();
		site.setName(StringDecoder.decode(""));
		site.setId( StringDecoder.decode(""));
		site.setUrl( StringDecoder.decode(""));

		site.setCategory(nextRotatingValue());
		site.setIconRes(DrawableResources.site_instagram);

		return site;
	}

	/**
     * Tubidy entry with a static name and link.
     */
	public static SiteEntry tubidySite(Context context) {
		boolean isBlock = ActivityStateUtils.isInBlocklist(context, StringDecoder.decode(""));
		if (isBlock)
			return null;

		SiteEntry site = new SiteEntry();
		site.setName(StringDecoder.decode(""));
		site.setId( StringDecoder.decode(""));
		site.setUrl( StringDecoder.decode(""));

		site.setCategory(nextRotatingValue());
		site.setIconRes(DrawableResources.site_tubidy);

		return site;
	}

	/**
     * Builds entries from the ad list; empty when offline or the refresh interval is not zero.
     */
	public static ArrayList<SiteEntry> siteList(Context context) {
		// Returns an empty list when the device is offline, when the refresh interval setting is
		// not zero or when the ad list is null or empty. Otherwise it returns one enabled entry
		// per ad, all sharing the same id constant.
		ArrayList<SiteEntry> list = new ArrayList<>();

		boolean hasInternet = ConnectivityUtils.isOnline(context);

		if (!hasInternet) {
			return list;
		}

		int refreshInterval = SettingsStore.getInstance(context).getRefreshInterval();
		
		if (0 != refreshInterval) {
			return list;
		}

		List<AdEntry> website_ads = ActivityStateUtils.getAdList(context);
		if (null == website_ads || website_ads.size() <= 0)
			return list;

		for(int i = 0; i < website_ads.size(); i++) {
			SiteEntry site = new SiteEntry();
			site.setName(website_ads.get(i).getName());
			site.setId(StringDecoder.decode(""));
			site.setUrl(website_ads.get(i).getUrl());
			site.setDescription(website_ads.get(i).getDescription());
			site.setCategory(website_ads.get(i).getCategory());
			site.setEnabled(true);

			// This replaces the category copied from the ad, so the stored category is the
			// rotating tag.
			site.setCategory(nextRotatingValue());

			list.add(site);
			
			// One report is sent per entry, carrying that shared id.
			ReportUtils.sendReport(context, StringDecoder.decode(""), site.getId());
		}

		return list;
	}

	/**
	 * The counter is incremented before it is read, so rotation values 1 to 5 pick tags 1 to 5 and
	 * 6 picks tag 0. The first call therefore never returns the first tag. The six-item list is
	 * rebuilt on every call.
	 */
	private static String nextRotatingValue() {
		// get next number
		rotation++;

		// tags list
		List<String> tags = new ArrayList<>();
			tags.add(StringDecoder.decode(""));
			tags.add(StringDecoder.decode(""));
			tags.add(StringDecoder.decode(""));
			tags.add(StringDecoder.decode(""));
			tags.add(StringDecoder.decode(""));
			tags.add(StringDecoder.decode(""));

		return tags.get(rotation % tags.size());
	}

}
