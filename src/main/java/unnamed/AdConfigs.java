/*
 * Holds the ids each ad network needs, as small value classes with final fields. AdMob configs
 * carry an ad unit id and two more ids, placement configs one id, and publisher-space configs a
 * space id and a publisher id. Most subclasses add no fields; their own type marks which ad format
 * the ids are for. The *Type classes hold the strings that name each request's network and format,
 * and PublisherSpaceType.init reports whether the publisher-space network can start.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** The network ids AdConfigProvider builds its mediation chains from. */
class AdMobConfig {
    /**
     * The ids are stored exactly as given; null or empty values are kept and handed back unchanged
     * by the getters.
     */
    private final String adUnitId;
    private final String adhId;
    private final String adsId;

    AdMobConfig(Context context, String adUnitId, String adhId, String adsId) {
        this.adUnitId = adUnitId;
        this.adhId = adhId;
        this.adsId = adsId;
    }

    String getAdUnitId() {
        return adUnitId;
    }

    String getAdhId() {
        return adhId;
    }

    String getAdsId() {
        return adsId;
    }
}

/**
 * Adds nothing to AdMobConfig; only its type tells a shared-banner config apart from the
 * interstitial one.
 */
class AdMobSharedConfig extends AdMobConfig {
    AdMobSharedConfig(Context context, String adUnitId, String adhId, String adsId) {
        super(context, adUnitId, adhId, adsId);
    }
}

class AdMobInterstitialConfig extends AdMobConfig {
    AdMobInterstitialConfig(Context context, String adUnitId, String adhId, String adsId) {
        super(context, adUnitId, adhId, adsId);
    }
}

/** A network that takes one placement id. */
class PlacementConfig {
    /**
     * The one id is stored as given and is never checked for null or emptiness.
     */
    private final String id;

    PlacementConfig(Context context, String id) {
        this.id = id;
    }

    String getId() {
        return id;
    }
}

/**
 * Each Facebook, token and slot subclass below is a PlacementConfig with no extra state; the class
 * name marks which format its id serves.
 */
class FacebookNativeAdConfig extends PlacementConfig {
    FacebookNativeAdConfig(Context context, String id) {
        super(context, id);
    }
}

class FacebookBannerAdConfig extends PlacementConfig {
    FacebookBannerAdConfig(Context context, String id) {
        super(context, id);
    }
}

class FacebookRewardConfig extends PlacementConfig {
    FacebookRewardConfig(Context context, String id) {
        super(context, id);
    }
}

class FacebookInterstitialConfig extends PlacementConfig {
    FacebookInterstitialConfig(Context context, String id) {
        super(context, id);
    }
}

class TokenNativeAdConfig extends PlacementConfig {
    TokenNativeAdConfig(Context context, String id) {
        super(context, id);
    }
}

class TokenBannerAdConfig extends PlacementConfig {
    TokenBannerAdConfig(Context context, String id) {
        super(context, id);
    }
}

class InterstitialTokenConfig extends PlacementConfig {
    InterstitialTokenConfig(Context context, String id) {
        super(context, id);
    }
}

class NativeSlotConfig extends PlacementConfig {
    NativeSlotConfig(Context context, String id) {
        super(context, id);
    }
}

class InterstitialSlotConfig extends PlacementConfig {
    InterstitialSlotConfig(Context context, String id) {
        super(context, id);
    }
}

/** A publisher-space network: a space id under a publisher id. */
class PublisherSpaceConfig {
    private final String spaceId;
    private final String publisherId;

    /**
     * Both ids are Strings, so swapping the space id and the publisher id at a call site still
     * compiles but stores them in the wrong fields.
     */
    PublisherSpaceConfig(Context context, String spaceId, String publisherId) {
        this.spaceId = spaceId;
        this.publisherId = publisherId;
    }

    String getSpaceId() {
        return spaceId;
    }

    String getPublisherId() {
        return publisherId;
    }
}

class PublisherSpaceNativeConfig extends PublisherSpaceConfig {
    PublisherSpaceNativeConfig(Context context, String spaceId, String publisherId) {
        super(context, spaceId, publisherId);
    }
}

class PublisherSpaceBannerConfig extends PublisherSpaceConfig {
    PublisherSpaceBannerConfig(Context context, String spaceId, String publisherId) {
        super(context, spaceId, publisherId);
    }
}

class PublisherSpaceInterstitialConfig extends PublisherSpaceConfig {
    PublisherSpaceInterstitialConfig(Context context, String spaceId, String publisherId) {
        super(context, spaceId, publisherId);
    }
}

class PublisherSpaceSplashConfig extends PublisherSpaceConfig {
    PublisherSpaceSplashConfig(Context context, String spaceId, String publisherId) {
        super(context, spaceId, publisherId);
    }
}

class BlankBannerConfig extends PlaceholderAdConfig {
    BlankBannerConfig(String placementId, String adSpaceId) {
        super(placementId, adSpaceId);
    }
}

class BlankNativeConfig extends PlaceholderAdConfig {
    BlankNativeConfig(String placementId, String adSpaceId) {
        super(placementId, adSpaceId);
    }
}

/**
 * Wraps one position key string; it defines no equals or hashCode, so two instances holding the
 * same string compare as different objects.
 */
class AdPositionKey {
    private final String key;

    AdPositionKey(String key) {
        this.key = key;
    }

    String getKey() {
        return key;
    }
}

/** The kinds of request each network in a chain serves. */
class AdMobType {
    /**
     * These strings are the values AdRequest.getType returns and AdMediation compares against;
     * since each constant here is distinct, a request's type alone gives both the network and the
     * format.
     */
    static final String BANNER = "admob_banner";
    static final String SHARED_BANNER = "admob_shared_banner";
    static final String NATIVE = "admob_native";
    static final String INTERSTITIAL = "admob_interstitial";
}

class FacebookType {
    static final String BANNER = "fan_banner";
    static final String NATIVE = "fan_native";
    static final String REWARD = "fan_reward";
    static final String INTERSTITIAL = "fan_interstitial";
}

class PublisherSpaceType {
    static final String BANNER = "space_banner";
    static final String NATIVE = "space_native";
    static final String INTERSTITIAL = "space_interstitial";
    static final String SPLASH = "space_splash";

    // The publisher-space network's SDK needs no start of its own; a publisher id is all it takes.
    static void init(Context context, String publisherId, InitListener listener) {
        // The listener is called before init returns, with true for any non-empty publisher id and
        // false when TextUtils.isEmpty finds it null or "".
        listener.onResult(!TextUtils.isEmpty(publisherId));
    }
}

class SlotType {
    static final String BANNER = "slot_banner";
    static final String NATIVE = "slot_native";
    static final String INTERSTITIAL = "slot_interstitial";
}

class BlankType {
    static final String BANNER = "blank_banner";
    static final String NATIVE = "blank_native";
}
