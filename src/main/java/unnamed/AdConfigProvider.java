/*
 * Assembles ordered lists of AdRequest entries, one per ad source, for named banner, native and
 * interstitial placements. Each public getter passes a fixed AdPositionKey and fixed network ids
 * to one of three private builders. Each builder appends entries in a set order, tagging each with
 * a type and a short label and filling its AdParams extras. When no override string is given, the
 * finished list is emptied if ads are disabled and then handed to AdListLoader with the
 * placement's stored config from PreferenceUtils; otherwise the override string is handed over
 * instead. The ad-enabled flag is read from preferences once and kept in a static field that all
 * three builders share.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Provides chained ad network configurations for different ad placements.
 */
public class AdConfigProvider {

    // 0 = not read yet, 1 = enabled, -1 = disabled
    private static int adState;

    /**
     * Reads the "is_enable_ad" preference once and caches it.
     */
    private static boolean isAdEnabled(Context context) {
        // adState is static, so once it holds 1 or -1 the preference is not read again while the
        // class stays loaded, and a later change to is_enable_ad is not seen here. It is only
        // reached from the no-override path, so it can stay 0 if every call supplies an override.
        if (adState == 0) {
            // The preference defaults to false, so a device that never stored is_enable_ad is
            // cached as -1, and every later no-override build empties its list.
            adState = PreferenceUtils.getBoolean(context, "is_enable_ad", false) ? 1 : -1;
        }

        // Only 1 counts as enabled; 0 cannot remain at this point because the branch above
        // replaces it.
        return adState == 1;
    }

    /**
     * Maps the stored account type to one of three publisher ids; a value outside 0 to 2, say 7,
     * matches no case and leaves the switch.
     */
    @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
    public static String getPublisherId(Context context) {
        switch (PreferenceUtils.getAccountType(context)) {
            case 0: {
                return "pub-0000000000000001";
            }
            case 1: {
                return "pub-0000000000000002";
            }
            case 2: {
                return "pub-0000000000000003";
            }
        }

        // Reached for any account type other than 0, 1 or 2; it returns the same id as case 0.
        return "pub-0000000000000001";
    }

    public static String getEmptyId() {
        return "";
    }

    /**
     * Native chain for AD_R_N. The caller's layout id and cover width are passed on, but icon size
     * is fixed at -1.0, so the FacebookNativeAdConfig entry never gets an icon_size extra through
     * this getter.
     */
    public static ArrayList<AdRequest> getDefaultNativeAds(Context context, int layout_id, String override_ad_adh, float cover_width) {
        return buildNativeAds(context, layout_id, override_ad_adh, new AdPositionKey("AD_R_N"), cover_width, -1.0F,
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000001", "ca-app-pub-0000000000000002/0000000001",
                        "ca-app-pub-0000000000000003/0000000001"), new FacebookNativeAdConfig(context, "000000000000000_000000000000001"),
                new BlankNativeConfig("", ""),
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000002", "ca-app-pub-0000000000000002/0000000002",
                        "ca-app-pub-0000000000000003/0000000002"), new TokenNativeAdConfig(context, "UNIT_ID_01"),
                new PublisherSpaceNativeConfig(context, "000000001", "0000000000"), new NativeSlotConfig(context, "000001"),
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000003", "ca-app-pub-0000000000000002/0000000003",
                        "ca-app-pub-0000000000000003/0000000003"));
    }

    /**
     * Banner chain for B_N_FinishedTop. The three AdMobConfig units, the FacebookBannerAdConfig id
     * and the PublisherSpaceBannerConfig space are specific to this placement. The shared-banner,
     * reward, token, interstitial-space and slot ids are the same strings used by the other banner
     * getters.
     */
    public static ArrayList<AdRequest> getFinishedTopBannerAds(Context context, int layout_id, String override_ad_adh, float icon_size) {
        return buildBannerAds(context, layout_id, override_ad_adh, new AdPositionKey("B_N_FinishedTop"), icon_size,
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000004", "ca-app-pub-0000000000000002/0000000004",
                        "ca-app-pub-0000000000000003/0000000004"), new FacebookBannerAdConfig(context, "000000000000000_000000000000002"),
                new BlankBannerConfig("", ""),
                new AdMobSharedConfig(context, "ca-app-pub-0000000000000001/0000000005", "ca-app-pub-0000000000000002/0000000005",
                        "ca-app-pub-0000000000000003/0000000005"),
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000006", "ca-app-pub-0000000000000002/0000000006",
                        "ca-app-pub-0000000000000003/0000000006"), new FacebookRewardConfig(context, "000000000000000_000000000000003"),
                new TokenBannerAdConfig(context, "UNIT_ID_02"), new PublisherSpaceBannerConfig(context, "000000002", "0000000000"),
                new PublisherSpaceInterstitialConfig(context, "000000003", "0000000000"), new NativeSlotConfig(context, "000002"),
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000007", "ca-app-pub-0000000000000002/0000000007",
                        "ca-app-pub-0000000000000003/0000000007"));
    }

    /**
     * Same shape as the other banner getters, differing only in the position key and the
     * placement-specific ids, so a change to entry order or extras belongs in buildBannerAds.
     */
    public static ArrayList<AdRequest> getMainPageBannerAds(Context context, int layout_id, String override_ad_adh, float icon_size) {
        return buildBannerAds(context, layout_id, override_ad_adh, new AdPositionKey("B_N_MainPage"), icon_size,
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000008", "ca-app-pub-0000000000000002/0000000008",
                        "ca-app-pub-0000000000000003/0000000008"), new FacebookBannerAdConfig(context, "000000000000000_000000000000004"),
                new BlankBannerConfig("", ""),
                new AdMobSharedConfig(context, "ca-app-pub-0000000000000001/0000000005", "ca-app-pub-0000000000000002/0000000005",
                        "ca-app-pub-0000000000000003/0000000005"),
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000009", "ca-app-pub-0000000000000002/0000000009",
                        "ca-app-pub-0000000000000003/0000000009"), new FacebookRewardConfig(context, "000000000000000_000000000000003"),
                new TokenBannerAdConfig(context, "UNIT_ID_02"), new PublisherSpaceBannerConfig(context, "000000004", "0000000000"),
                new PublisherSpaceInterstitialConfig(context, "000000003", "0000000000"), new NativeSlotConfig(context, "000002"),
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000010", "ca-app-pub-0000000000000002/0000000010",
                        "ca-app-pub-0000000000000003/0000000010"));
    }

    /**
     * Passes null where the other banner getters pass a BlankBannerConfig. The list still ends
     * with the BlankType entry, which buildBannerAds builds from an empty id and the layout id.
     */
    public static ArrayList<AdRequest> getPrivateTopBannerAds(Context context, int layout_id, String override_ad_adh, float icon_size) {
        return buildBannerAds(context, layout_id, override_ad_adh, new AdPositionKey("B_N_PrivateTop"), icon_size,
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000011", "ca-app-pub-0000000000000002/0000000011",
                        "ca-app-pub-0000000000000003/0000000011"), new FacebookBannerAdConfig(context, "000000000000000_000000000000005"), null,
                new AdMobSharedConfig(context, "ca-app-pub-0000000000000001/0000000005", "ca-app-pub-0000000000000002/0000000005",
                        "ca-app-pub-0000000000000003/0000000005"),
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000012", "ca-app-pub-0000000000000002/0000000012",
                        "ca-app-pub-0000000000000003/0000000012"), new FacebookRewardConfig(context, "000000000000000_000000000000003"),
                new TokenBannerAdConfig(context, "UNIT_ID_02"), new PublisherSpaceBannerConfig(context, "000000005", "0000000000"),
                new PublisherSpaceInterstitialConfig(context, "000000003", "0000000000"), new NativeSlotConfig(context, "000002"),
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000013", "ca-app-pub-0000000000000002/0000000013",
                        "ca-app-pub-0000000000000003/0000000013"));
    }

    /**
     * Banner chain for B_N_ProgressTop; the icon_size given here reaches only the
     * FacebookBannerAdConfig entry, and only when it is not -1.0.
     */
    public static ArrayList<AdRequest> getProgressTopBannerAds(Context context, int layout_id, String override_ad_adh, float icon_size) {
        return buildBannerAds(context, layout_id, override_ad_adh, new AdPositionKey("B_N_ProgressTop"), icon_size,
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000014", "ca-app-pub-0000000000000002/0000000014",
                        "ca-app-pub-0000000000000003/0000000014"), new FacebookBannerAdConfig(context, "000000000000000_000000000000006"),
                new BlankBannerConfig("", ""),
                new AdMobSharedConfig(context, "ca-app-pub-0000000000000001/0000000005", "ca-app-pub-0000000000000002/0000000005",
                        "ca-app-pub-0000000000000003/0000000005"),
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000015", "ca-app-pub-0000000000000002/0000000015",
                        "ca-app-pub-0000000000000003/0000000015"), new FacebookRewardConfig(context, "000000000000000_000000000000003"),
                new TokenBannerAdConfig(context, "UNIT_ID_02"), new PublisherSpaceBannerConfig(context, "000000006", "0000000000"),
                new PublisherSpaceInterstitialConfig(context, "000000003", "0000000000"), new NativeSlotConfig(context, "000002"),
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000016", "ca-app-pub-0000000000000002/0000000016",
                        "ca-app-pub-0000000000000003/0000000016"));
    }

    /**
     * Banner chain for the AD_B key; its stored banner config and no_click_area value are both
     * looked up in PreferenceUtils under that key.
     */
    public static ArrayList<AdRequest> getDefaultBannerAds(Context context, int layout_id, String override_ad_adh, float icon_size) {
        return buildBannerAds(context, layout_id, override_ad_adh, new AdPositionKey("AD_B"), icon_size,
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000017", "ca-app-pub-0000000000000002/0000000017",
                        "ca-app-pub-0000000000000003/0000000017"), new FacebookBannerAdConfig(context, "000000000000000_000000000000007"),
                new BlankBannerConfig("", ""),
                new AdMobSharedConfig(context, "ca-app-pub-0000000000000001/0000000005", "ca-app-pub-0000000000000002/0000000005",
                        "ca-app-pub-0000000000000003/0000000005"),
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000018", "ca-app-pub-0000000000000002/0000000018",
                        "ca-app-pub-0000000000000003/0000000018"), new FacebookRewardConfig(context, "000000000000000_000000000000003"),
                new TokenBannerAdConfig(context, "UNIT_ID_02"), new PublisherSpaceBannerConfig(context, "000000007", "0000000000"),
                new PublisherSpaceInterstitialConfig(context, "000000003", "0000000000"), new NativeSlotConfig(context, "000002"),
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000019", "ca-app-pub-0000000000000002/0000000019",
                        "ca-app-pub-0000000000000003/0000000019"));
    }

    /**
     * Fixes the layout id and cover width at 0, so none of the first six entries get layout_id or
     * cover_width. The trailing BlankType entry still gets layout_id 0, because buildNativeAds
     * adds that extra to it unconditionally.
     */
    public static ArrayList<AdRequest> getFunnyNativeAds(Context context, String override_ad_adh) {
        return buildNativeAds(context, 0, override_ad_adh, new AdPositionKey("R_N_Funny"), 0.0F, -1.0F,
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000020", "ca-app-pub-0000000000000002/0000000020",
                        "ca-app-pub-0000000000000003/0000000020"), new FacebookNativeAdConfig(context, "000000000000000_000000000000008"), null,
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000021", "ca-app-pub-0000000000000002/0000000021",
                        "ca-app-pub-0000000000000003/0000000021"), new TokenNativeAdConfig(context, "UNIT_ID_01"),
                new PublisherSpaceNativeConfig(context, "000000008", "0000000000"), new NativeSlotConfig(context, "000001"),
                new AdMobConfig(context, "ca-app-pub-0000000000000001/0000000022", "ca-app-pub-0000000000000002/0000000022",
                        "ca-app-pub-0000000000000003/0000000022"));
    }

    /**
     * Interstitial chain for I_Private; the key string is stored as ad_position_key on the three
     * AdMobInterstitialConfig entries and on the FacebookInterstitialConfig entry.
     */
    public static ArrayList<AdRequest> getPrivateInterstitialAds(Context context, String override_ad_adh) {
        return buildInterstitialAds(context, override_ad_adh, new AdPositionKey("I_Private"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000023", "ca-app-pub-0000000000000002/0000000023",
                        "ca-app-pub-0000000000000003/0000000023"), new FacebookInterstitialConfig(context, "000000000000000_000000000000009"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000024", "ca-app-pub-0000000000000002/0000000024",
                        "ca-app-pub-0000000000000003/0000000024"), new PlaceholderAdConfig("", ""), new InterstitialTokenConfig(context, "UNIT_ID_03"),
                new PublisherSpaceSplashConfig(context, "000000009", "0000000000"), new InterstitialSlotConfig(context, "000003"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000025", "ca-app-pub-0000000000000002/0000000025",
                        "ca-app-pub-0000000000000003/0000000025"));
    }

    /**
     * Interstitial chain for I_review_back. Like the other interstitial getters, it reuses the
     * same token and InterstitialSlotConfig ids and differs in the AdMob units, the
     * FacebookInterstitialConfig id and the splash space id.
     */
    public static ArrayList<AdRequest> buildReviewBackInterstitialList(Context context, String override_ad_adh) {
        return buildInterstitialAds(context, override_ad_adh, new AdPositionKey("I_review_back"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000026", "ca-app-pub-0000000000000002/0000000026",
                        "ca-app-pub-0000000000000003/0000000026"), new FacebookInterstitialConfig(context, "000000000000000_000000000000010"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000027", "ca-app-pub-0000000000000002/0000000027",
                        "ca-app-pub-0000000000000003/0000000027"), new PlaceholderAdConfig("", ""), new InterstitialTokenConfig(context, "UNIT_ID_03"),
                new PublisherSpaceSplashConfig(context, "000000010", "0000000000"), new InterstitialSlotConfig(context, "000003"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000028", "ca-app-pub-0000000000000002/0000000028",
                        "ca-app-pub-0000000000000003/0000000028"));
    }

    /**
     * Interstitial chain for I_review_web, with its own AdMob, FacebookInterstitialConfig and
     * splash space ids.
     */
    public static ArrayList<AdRequest> buildReviewWebInterstitialList(Context context, String override_ad_adh) {
        return buildInterstitialAds(context, override_ad_adh, new AdPositionKey("I_review_web"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000029", "ca-app-pub-0000000000000002/0000000029",
                        "ca-app-pub-0000000000000003/0000000029"), new FacebookInterstitialConfig(context, "000000000000000_000000000000011"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000030", "ca-app-pub-0000000000000002/0000000030",
                        "ca-app-pub-0000000000000003/0000000030"), new PlaceholderAdConfig("", ""), new InterstitialTokenConfig(context, "UNIT_ID_03"),
                new PublisherSpaceSplashConfig(context, "000000011", "0000000000"), new InterstitialSlotConfig(context, "000003"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000031", "ca-app-pub-0000000000000002/0000000031",
                        "ca-app-pub-0000000000000003/0000000031"));
    }

    /**
     * Interstitial chain for the I_Splash key, built in the same order as the other interstitial
     * chains.
     */
    public static ArrayList<AdRequest> getSplashInterstitialAds(Context context, String override_ad_adh) {
        return buildInterstitialAds(context, override_ad_adh, new AdPositionKey("I_Splash"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000032", "ca-app-pub-0000000000000002/0000000032",
                        "ca-app-pub-0000000000000003/0000000032"), new FacebookInterstitialConfig(context, "000000000000000_000000000000012"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000033", "ca-app-pub-0000000000000002/0000000033",
                        "ca-app-pub-0000000000000003/0000000033"), new PlaceholderAdConfig("", ""), new InterstitialTokenConfig(context, "UNIT_ID_03"),
                new PublisherSpaceSplashConfig(context, "000000012", "0000000000"), new InterstitialSlotConfig(context, "000003"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000034", "ca-app-pub-0000000000000002/0000000034",
                        "ca-app-pub-0000000000000003/0000000034"));
    }

    /**
     * Interstitial chain for the AD_INTERSTITIAL key; its stored config is read from preferences
     * under that key when no override is given.
     */
    public static ArrayList<AdRequest> buildAdInterstitialList(Context context, String override_ad_adh) {
        return buildInterstitialAds(context, override_ad_adh, new AdPositionKey("AD_INTERSTITIAL"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000035", "ca-app-pub-0000000000000002/0000000035",
                        "ca-app-pub-0000000000000003/0000000035"), new FacebookInterstitialConfig(context, "000000000000000_000000000000013"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000036", "ca-app-pub-0000000000000002/0000000036",
                        "ca-app-pub-0000000000000003/0000000036"), new PlaceholderAdConfig("", ""), new InterstitialTokenConfig(context, "UNIT_ID_03"),
                new PublisherSpaceSplashConfig(context, "000000013", "0000000000"), new InterstitialSlotConfig(context, "000003"),
                new AdMobInterstitialConfig(context, "ca-app-pub-0000000000000001/0000000037", "ca-app-pub-0000000000000002/0000000037",
                        "ca-app-pub-0000000000000003/0000000037"));
    }

    /**
     * Builds the banner ad chain for the given position key.
     * <p>
     * With an empty override the stored configuration is applied, and the list is emptied when ads are disabled.
     */
    private static ArrayList<AdRequest> buildBannerAds(Context context, int layout_id, String override_ad_adh,
                                                       AdPositionKey adPositionKey, float icon_size,
                                                       AdMobConfig AD_b, FacebookBannerAdConfig FACEBOOK_BANNER, BlankBannerConfig mDFPBannerAdConfig, AdMobSharedConfig AD_shared,
                                                       AdMobConfig AD_m, FacebookRewardConfig FACEBOOK_REWARD,
                                                       TokenBannerAdConfig TOKEN_B, PublisherSpaceBannerConfig mPubBannerAdConfig,
                                                       PublisherSpaceInterstitialConfig mPubInterstitialConfig, NativeSlotConfig NATIVE_SLOT_MR, AdMobConfig AD_r) {

        // Entries are appended in a fixed order, and the list reaches AdListLoader in that order.
        // With every nullable argument non-null, as all five banner getters supply, it holds ten
        // entries tagged h, h, h, m, r, n, n, n, r, n.
        ArrayList<AdRequest> sResponseList = new ArrayList<>();
        // The variable is reused, but each entry gets a freshly constructed AdParams, so extras
        // put for one entry do not carry into the next.
        AdParams params;

        // First entry: an AdMob banner with the caller's layout id and the adh_id and ads_id
        // values taken from AD_b.
        params = new AdParams(AD_b.getAdUnitId());
        params.getExtras().putInt("layout_id", layout_id);
        params.getExtras().putString("adh_id", AD_b.getAdhId());
        params.getExtras().putString("ads_id", AD_b.getAdsId());
        sResponseList.add(new AdRequest(AdMobType.BANNER, "h", params));

        // The FacebookBannerAdConfig entry carries no AdMob ids. Its no_click_area extra is read
        // from preferences under this placement's key, so each placement keeps its own value.
        params = new AdParams(FACEBOOK_BANNER.getId());
        params.getExtras().putInt("layout_id", layout_id);
        // -1.0 leaves icon_size out; any other value, including 0, is stored as given.
        if (icon_size != -1.0F) {
            params.getExtras().putFloat("icon_size", icon_size);
        }
        params.getExtras().putString("no_click_area", PreferenceUtils.getNoClickArea(context, adPositionKey.getKey()));
        sResponseList.add(new AdRequest(FacebookType.BANNER, "h", params));

        // Skipped when null, in which case every later entry moves up one place and the list has
        // nine entries.
        if (AD_shared != null) {
            params = new AdParams(AD_shared.getAdUnitId());
            params.getExtras().putString("adh_id", AD_shared.getAdhId());
            params.getExtras().putString("ads_id", AD_shared.getAdsId());
            sResponseList.add(new AdRequest(AdMobType.SHARED_BANNER, "h", params));
        }

        // Second AdMob banner, tagged m, filled the same way as the first but from AD_m.
        params = new AdParams(AD_m.getAdUnitId());
        params.getExtras().putInt("layout_id", layout_id);
        params.getExtras().putString("adh_id", AD_m.getAdhId());
        params.getExtras().putString("ads_id", AD_m.getAdsId());
        sResponseList.add(new AdRequest(AdMobType.BANNER, "m", params));

        // The reward entry carries only its id, with no layout id or other extras.
        if (FACEBOOK_REWARD != null) {
            params = new AdParams(FACEBOOK_REWARD.getId());
            sResponseList.add(new AdRequest(FacebookType.REWARD, "r", params));
        }

        // The space id serves both as the AdParams id and as the space_id extra, and publisher_id
        // comes from the same config.
        if (mPubBannerAdConfig != null) {
            params = new AdParams(mPubBannerAdConfig.getSpaceId());
            params.getExtras().putString("space_id", mPubBannerAdConfig.getSpaceId());
            params.getExtras().putString("publisher_id", mPubBannerAdConfig.getPublisherId());
            params.getExtras().putInt("layout_id", layout_id);
            sResponseList.add(new AdRequest(PublisherSpaceType.BANNER, "n", params));
        }

        // Unlike the space banner above, the interstitial-space entry gets no layout_id.
        if (mPubInterstitialConfig != null) {
            params = new AdParams(mPubInterstitialConfig.getSpaceId());
            params.getExtras().putString("space_id", mPubInterstitialConfig.getSpaceId());
            params.getExtras().putString("publisher_id", mPubInterstitialConfig.getPublisherId());
            sResponseList.add(new AdRequest(PublisherSpaceType.INTERSTITIAL, "n", params));
        }

        // The slot entry uses SlotType.BANNER and carries only the layout id.
        params = new AdParams(NATIVE_SLOT_MR.getId());
        params.getExtras().putInt("layout_id", layout_id);
        sResponseList.add(new AdRequest(SlotType.BANNER, "n", params));

        // Third AdMob banner, tagged r, from AD_r.
        params = new AdParams(AD_r.getAdUnitId());
        params.getExtras().putInt("layout_id", layout_id);
        params.getExtras().putString("adh_id", AD_r.getAdhId());
        params.getExtras().putString("ads_id", AD_r.getAdsId());
        sResponseList.add(new AdRequest(AdMobType.BANNER, "r", params));

        // Always appended last with an empty id, so the chain ends with this BlankType entry
        // whichever nullable sources were skipped.
        params = new AdParams("");
        params.getExtras().putInt("layout_id", layout_id);
        sResponseList.add(new AdRequest(BlankType.BANNER, "n", params));

        // TextUtils.isEmpty is true for both null and an empty string, so either one means no
        // override.
        if (TextUtils.isEmpty(override_ad_adh)) {
            // With ads disabled the list is cleared, but AdListLoader is still called, now with an
            // empty list. An override skips this check, so its list keeps every entry even when
            // is_enable_ad is false.
            if (!isAdEnabled(context)) {
                sResponseList.clear();
            }

            // The stored config is fetched per position key; for example, getMainPageBannerAds
            // reads the one kept under B_N_MainPage.
            AdListLoader.applyBannerConfig(PreferenceUtils.getBannerConfig(context, adPositionKey.getKey()), sResponseList);
            return sResponseList;
        } else {
            // The override string takes the place of the stored config, and the enabled flag is
            // not consulted on this path.
            AdListLoader.applyBannerConfig(override_ad_adh, sResponseList);
            return sResponseList;
        }
    }

    /**
     * Builds the native ad chain for the given position key.
     * <p>
     * The layout id is only set when it is not 0; the cover width only when it is positive.
     */
    private static ArrayList<AdRequest> buildNativeAds(Context context, int layout_id, String override_ad_adh,
                                                       AdPositionKey adPositionKey, float cover_width,
                                                       float icon_size, AdMobConfig AD_M, FacebookNativeAdConfig FACEBOOK_NATIVE,
                                                       BlankNativeConfig mDFPNativeConfig, AdMobConfig AD_R,
                                                       TokenNativeAdConfig tokenNativeConfig,
                                                       PublisherSpaceNativeConfig mPublisherNativeAdConfig, NativeSlotConfig NATIVE_SLOT_MR,
                                                       AdMobConfig AD_r) {

        // With a non-null space config, as both native getters pass, the list holds seven entries
        // tagged h, h, m, n, n, r, n.
        ArrayList<AdRequest> sResponseList = new ArrayList<>();
        AdParams params;

        // Each native entry gets a fresh AdParams, so the optional extras below are decided
        // separately for every entry.
        params = new AdParams(AD_M.getAdUnitId());
        // 0 means no layout, so the extra is left out; getFunnyNativeAds passes 0 and none of the
        // first six entries get layout_id.
        if (layout_id != 0) {
            params.getExtras().putInt("layout_id", layout_id);
        }
        params.getExtras().putString("adh_id", AD_M.getAdhId());
        params.getExtras().putString("ads_id", AD_M.getAdsId());
        // Only a width above 0 is stored, so 0 or a negative value leaves cover_width out.
        if (cover_width > 0.0F) {
            params.getExtras().putFloat("cover_width", cover_width);
        }
        sResponseList.add(new AdRequest(AdMobType.NATIVE, "h", params));

        // The FacebookNativeAdConfig entry takes no AdMob ids or cover width, only the layout id,
        // icon size and no-click area.
        params = new AdParams(FACEBOOK_NATIVE.getId());
        if (layout_id != 0) {
            params.getExtras().putInt("layout_id", layout_id);
        }
        // Both native getters pass -1.0 here, so through them this extra is never set.
        if (icon_size != -1.0F) {
            params.getExtras().putFloat("icon_size", icon_size);
        }
        // Read per position key, as in the banner chain.
        params.getExtras().putString("no_click_area", PreferenceUtils.getNoClickArea(context, adPositionKey.getKey()));
        sResponseList.add(new AdRequest(FacebookType.NATIVE, "h", params));

        // Second AdMob native, tagged m, from AD_R, with the same optional layout and cover-width
        // extras as the first.
        params = new AdParams(AD_R.getAdUnitId());
        if (layout_id != 0) {
            params.getExtras().putInt("layout_id", layout_id);
        }
        params.getExtras().putString("adh_id", AD_R.getAdhId());
        params.getExtras().putString("ads_id", AD_R.getAdsId());
        if (cover_width > 0.0F) {
            params.getExtras().putFloat("cover_width", cover_width);
        }
        sResponseList.add(new AdRequest(AdMobType.NATIVE, "m", params));

        // When present, the space entry gets its space and publisher ids, plus the layout id when
        // it is non-zero.
        if (mPublisherNativeAdConfig != null) {
            params = new AdParams(mPublisherNativeAdConfig.getSpaceId());
            params.getExtras().putString("space_id", mPublisherNativeAdConfig.getSpaceId());
            params.getExtras().putString("publisher_id", mPublisherNativeAdConfig.getPublisherId());
            if (layout_id != 0) {
                params.getExtras().putInt("layout_id", layout_id);
            }
            sResponseList.add(new AdRequest(PublisherSpaceType.NATIVE, "n", params));
        }

        // The slot entry uses SlotType.NATIVE and carries at most the layout id.
        params = new AdParams(NATIVE_SLOT_MR.getId());
        if (layout_id != 0) {
            params.getExtras().putInt("layout_id", layout_id);
        }
        sResponseList.add(new AdRequest(SlotType.NATIVE, "n", params));

        // Third AdMob native, tagged r, from AD_r.
        params = new AdParams(AD_r.getAdUnitId());
        if (layout_id != 0) {
            params.getExtras().putInt("layout_id", layout_id);
        }
        params.getExtras().putString("adh_id", AD_r.getAdhId());
        params.getExtras().putString("ads_id", AD_r.getAdsId());
        if (cover_width > 0.0F) {
            params.getExtras().putFloat("cover_width", cover_width);
        }
        sResponseList.add(new AdRequest(AdMobType.NATIVE, "r", params));

        params = new AdParams("");
        // Unlike every entry above, the blank entry receives layout_id even when it is 0.
        params.getExtras().putInt("layout_id", layout_id);
        sResponseList.add(new AdRequest(BlankType.NATIVE, "n", params));

        // An empty or null override means disabled ads clear the list before the stored native
        // config for this key is applied.
        if (TextUtils.isEmpty(override_ad_adh)) {
            if (!isAdEnabled(context)) {
                sResponseList.clear();
            }
            AdListLoader.applyNativeConfig(PreferenceUtils.getNativeConfig(context, adPositionKey.getKey()), sResponseList);
            return sResponseList;
        } else {
            // An override bypasses the enabled check and is applied to the full seven-entry list.
            AdListLoader.applyNativeConfig(override_ad_adh, sResponseList);
            return sResponseList;
        }
    }

    /**
     * Builds the interstitial ad chain for the given position key.
     */
    private static ArrayList<AdRequest> buildInterstitialAds(Context context, String override_ad_adh,
                                                             AdPositionKey adPositionKey, AdMobInterstitialConfig AD_I,
                                                             FacebookInterstitialConfig FACEBOOK,
                                                             AdMobInterstitialConfig AD_I_m, PlaceholderAdConfig mDFPInterstitialConfig,
                                                             InterstitialTokenConfig mAppLovinInterstitialConfig, PublisherSpaceSplashConfig mPubSplashAdConfig,
                                                             InterstitialSlotConfig INTERSTITIAL_SLOT, AdMobInterstitialConfig AD_I_r) {

        // With a non-null splash-space config, as all five interstitial getters pass, the list
        // holds six entries tagged h, h, m, n, n, r, and no blank entry closes it.
        ArrayList<AdRequest> sResponseList = new ArrayList<>();
        AdParams params;

        // Interstitial entries carry no layout id. The AdMob and Facebook entries instead carry
        // ad_position_key, so the placement key travels with the request.
        params = new AdParams(AD_I.getAdUnitId());
        params.getExtras().putString("adh_id", AD_I.getAdhId());
        params.getExtras().putString("ads_id", AD_I.getAdsId());
        params.getExtras().putString("ad_position_key", adPositionKey.getKey());
        sResponseList.add(new AdRequest(AdMobType.INTERSTITIAL, "h", params));

        // The FacebookInterstitialConfig entry gets only its id and the position key.
        params = new AdParams(FACEBOOK.getId());
        params.getExtras().putString("ad_position_key", adPositionKey.getKey());
        sResponseList.add(new AdRequest(FacebookType.INTERSTITIAL, "h", params));

        params = new AdParams(AD_I_m.getAdUnitId());
        params.getExtras().putString("adh_id", AD_I_m.getAdhId());
        params.getExtras().putString("ads_id", AD_I_m.getAdsId());
        params.getExtras().putString("ad_position_key", adPositionKey.getKey());
        sResponseList.add(new AdRequest(AdMobType.INTERSTITIAL, "m", params));

        // When present, the splash-space entry carries space_id and publisher_id but no
        // ad_position_key.
        if (mPubSplashAdConfig != null) {
            params = new AdParams(mPubSplashAdConfig.getSpaceId());
            params.getExtras().putString("space_id", mPubSplashAdConfig.getSpaceId());
            params.getExtras().putString("publisher_id", mPubSplashAdConfig.getPublisherId());
            sResponseList.add(new AdRequest(PublisherSpaceType.SPLASH, "n", params));
        }

        // The slot entry carries only its id, with no extras.
        params = new AdParams(INTERSTITIAL_SLOT.getId());
        sResponseList.add(new AdRequest(SlotType.INTERSTITIAL, "n", params));

        // Third AdMob interstitial, tagged r, from AD_I_r.
        params = new AdParams(AD_I_r.getAdUnitId());
        params.getExtras().putString("adh_id", AD_I_r.getAdhId());
        params.getExtras().putString("ads_id", AD_I_r.getAdsId());
        params.getExtras().putString("ad_position_key", adPositionKey.getKey());
        sResponseList.add(new AdRequest(AdMobType.INTERSTITIAL, "r", params));

        // With no override, disabled ads clear the list before the stored interstitial config for
        // this key is applied.
        if (TextUtils.isEmpty(override_ad_adh)) {
            if (!isAdEnabled(context)) {
                sResponseList.clear();
            }

            AdListLoader.applyInterstitialConfig(PreferenceUtils.getInterstitialConfig(context, adPositionKey.getKey()), sResponseList);
            return sResponseList;
        } else {
            // The override is applied to all six entries whatever the enabled flag says.
            AdListLoader.applyInterstitialConfig(override_ad_adh, sResponseList);
            return sResponseList;
        }
    }
}
