/*
 * Builds the AppItem entries for a list of shortcuts, where each factory returns either a finished
 * item or null when one of its checks fails, so callers must skip nulls. Most factories share one
 * pattern: return null if ActivityStateUtils.isInBlocklist matches a decoded key, otherwise return
 * a four-argument AppItem with final argument 5. The argument-free variants only supply a fixed
 * DrawableResources icon to those factories. Other items use the final arguments 6, 3, 9 and 4,
 * each behind its own settings, eligibility or connectivity checks. loadJsonItems turns a raw JSON
 * config into items, taking one random entry per group.
 */
package unnamed;

import android.content.Context;
import android.supprot.design.widgit.vo.AppItem;

import hd.video.player.videoplayer.R;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppItemFactory {
    /**
     * Returns null when the decoded key is blocklisted; otherwise builds the item from two decoded
     * strings, the given icon and 5. The other blocklist-gated factories below follow the same
     * shape with their own keys.
     */
    public static AppItem createDailymotionItem(Context context, int iconResId) {
        if (ActivityStateUtils.isInBlocklist(context, StringDecoder.decode(""))) {
            return null;
        }

        return new AppItem(StringDecoder.decode(""), iconResId, StringDecoder.decode(""), 5);
    }

    public static AppItem createFacebookItem(Context context, int iconResId) {
        if (ActivityStateUtils.isInBlocklist(context, StringDecoder.decode(""))) {
            return null;
        }

        return new AppItem(StringDecoder.decode(""), iconResId, StringDecoder.decode(""), 5);
    }

    /**
     * Delegates to createIconItem, so it uses that method's blocklist key and strings and fixes
     * only the icon.
     */
    public static AppItem instagramItem(Context context) {
        return createIconItem(context, DrawableResources.icon_instagram);
    }

    public static AppItem createIconItem(Context context, int resId) {
        if (ActivityStateUtils.isInBlocklist(context, StringDecoder.decode(""))) {
            return null;
        }

        return new AppItem(StringDecoder.decode(""), resId, StringDecoder.decode(""), 5);
    }

    public static AppItem createLiveLeakItem(Context context, int resId) {
        if (ActivityStateUtils.isInBlocklist(context, StringDecoder.decode(""))) {
            return null;
        }

        return new AppItem(StringDecoder.decode(""), resId, StringDecoder.decode(""), 5);
    }

    /**
     * Works the other way round from the blocklist factories: the item exists only when
     * ConditionChecker.isEligible is true. It uses the three-argument constructor with a localized
     * label.
     */
    public static AppItem createRemoveAdItem(Context context, int resId) {
        if (ConditionChecker.isEligible(context)) {
            return new AppItem(context.getString(R.string.remove_ad), resId, 6);
        }

        return null;
    }

    public static AppItem createTubidyItem(Context context, int resId) {
        if (ActivityStateUtils.isInBlocklist(context, StringDecoder.decode(""))) {
            return null;
        }

        return new AppItem(StringDecoder.decode(""), resId, StringDecoder.decode(""), 5);
    }

    public static AppItem createTwitterItem(Context context, int resId) {
        // Either condition alone suppresses the item: a blocklist hit, or isTwitterEnabled
        // returning false.
        if (ActivityStateUtils.isInBlocklist(context, StringDecoder.decode("")) || !ActivityStateUtils.isTwitterEnabled(context)) {
            return null;
        }

        return new AppItem(StringDecoder.decode(""), resId, StringDecoder.decode(""), 5);
    }

    public static AppItem createVimeoItem(Context context, int resId) {
        if (ActivityStateUtils.isInBlocklist(context, StringDecoder.decode(""))) {
            return null;
        }

        return new AppItem(StringDecoder.decode(""), resId, StringDecoder.decode(""), 5);
    }

    public static AppItem createWhatsAppItem(Context context, int resId) {
        // Two separate checks must both pass. isOffline must be false, and then isCacheEnabled and
        // isConnected must both be true; any other combination yields null.
        if (ConnectivityUtils.isOffline(context)) {
            return null;
        }

        if (ActivityStateUtils.isCacheEnabled(context) && ConnectivityUtils.isConnected(context)) {
            return new AppItem(StringDecoder.decode(""), resId, 3);
        }

        return null;
    }

    public static AppItem createGenericItem(Context context, int resId) {
        if (ActivityStateUtils.isInBlocklist(context, StringDecoder.decode(""))) {
            return null;
        }

        return new AppItem(StringDecoder.decode(""), resId, StringDecoder.decode(""), 5);
    }

    public static AppItem dailymotionItem(Context context) {
        return createDailymotionItem(context, DrawableResources.icon_dailymotion);
    }

    public static AppItem facebookItem(Context context) {
        return createFacebookItem(context, DrawableResources.icon_facebook);
    }

    public static AppItem liveLeakItem(Context context) {
        return createLiveLeakItem(context, DrawableResources.icon_liveleak);
    }

    public static AppItem familyAppsItem(Context context) {
        // All three gates must pass: a refresh interval of exactly 0, and both family-apps flags
        // true. A connection is then also required.
        if (SettingsStore.getInstance(context).getRefreshInterval() != 0 || !ActivityStateUtils.isFamilyAppsEnabled(context) || !ActivityStateUtils.isFamilyAppsAvailable(context)) {
            return null;
        }

        if (ConnectivityUtils.isConnected(context)) {
            return new AppItem(ActivityStateUtils.getLocalizedString(context, R.string.family_apps, StringDecoder.decode("")), DrawableResources.icon_familyapps, 9);
        }

        return null;
    }

    /**
     * Never returns null. The list is empty when the refresh interval is non-zero or the config
     * cannot be parsed; otherwise it holds at most one item per group.
     */
    public static ArrayList<AppItem> loadJsonItems(Context context) {
        ArrayList<AppItem> items = new ArrayList<>();

        if (SettingsStore.getInstance(context).getRefreshInterval() != 0) {
            return items;
        }

        try {
            String config = ActivityStateUtils.getRawConfig(context);
            // The config must be a JSON array of arrays. For example, [[x, y], [z]] gives two
            // groups, so at most two items.
            JSONArray links = new JSONArray(config);
            // Picks one random entry from each group.
            for (int i = 0; i < links.length(); i++) {
                JSONArray subLinks = links.getJSONArray(i);
                Random random = new Random();
                // An empty group makes nextInt(0) throw. The outer catch then ends the loop,
                // keeping the items already added and skipping any later groups.
                JSONObject jsonObject = subLinks.getJSONObject(random.nextInt(subLinks.length()));
                String name = jsonObject.optString(StringDecoder.decode(""), "");
                String packageName = jsonObject.optString(StringDecoder.decode(""), "");
                // Entries with an empty package name, or ones that isDuplicate reports, are
                // skipped without ending the loop.
                if (!TextUtils.isEmpty(packageName) && !(ConditionChecker.isDuplicate(context, packageName))) {
                    AppItem item = new AppItem(name,
                            packageName,
                            jsonObject.optString(StringDecoder.decode(""), ""), 4);
                    items.add(item);
                    // One report per added item, built from a decoded prefix joined with the
                    // item's name.
                    ReportUtils.sendReport(context, StringDecoder.decode(""), StringDecoder.decode("") + name);
                }
            }

        } catch (Exception e) {
            // Any parse or lookup failure stops processing here, and the partial list is still
            // returned.
            e.printStackTrace();
        }

        return items;
    }

    public static AppItem tubidyItem(Context context) {
        return createTubidyItem(context, DrawableResources.icon_tubidy);
    }

    public static AppItem vimeoItem(Context context) {
        return createVimeoItem(context, DrawableResources.icon_vimeo);
    }

    public static AppItem twitterItem(Context context) {
        return createTwitterItem(context, DrawableResources.icon_twitter);
    }

    public static AppItem whatsAppItem(Context context) {
        return createWhatsAppItem(context, DrawableResources.icon_whatsapp);
    }
}
