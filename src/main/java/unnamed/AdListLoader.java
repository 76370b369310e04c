/*
 * Filters and reorders a chain by a comma list of tags. All three public methods share
 * applyConfig, so banner, native and interstitial lists follow the same rule and are changed in
 * place.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Applies a stored per-position config (a comma list of chain tags) to a chain: keeps and orders its entries by tag. */
public class AdListLoader {

    public static void applyBannerConfig(String config, ArrayList<AdRequest> list) {
        applyConfig(config, list);
    }

    public static void applyNativeConfig(String config, ArrayList<AdRequest> list) {
        applyConfig(config, list);
    }

    public static void applyInterstitialConfig(String config, ArrayList<AdRequest> list) {
        applyConfig(config, list);
    }

    private static void applyConfig(String config, ArrayList<AdRequest> list) {
        // A null or empty config leaves the list untouched.
        if (TextUtils.isEmpty(config)) {
            return;
        }
        List<AdRequest> ordered = new ArrayList<>();
        // Example: config "m, h" over entries tagged h, m, r gives m then h, and r is dropped.
        // Tags are trimmed, matching is case-sensitive, and an entry is added at most once even if
        // its tag repeats.
        for (String tag : config.split(",")) {
            for (AdRequest request : list) {
                if (request.getTag().equals(tag.trim()) && !ordered.contains(request)) {
                    ordered.add(request);
                }
            }
        }
        // The caller's list is cleared and refilled, so everyone holding it sees the new order.
        list.clear();
        list.addAll(ordered);
    }
}
