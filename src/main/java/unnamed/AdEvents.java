package unnamed;

/** Counts ad impressions, openings and clicks in analytics. */
public class AdEvents {

    public static void onImpression() {
        AnalyticsTracker2.trackClick(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static void onAdOpened() {
        AnalyticsTracker2.trackClick(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static void recordClick() {
        AnalyticsTracker2.trackClick(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
