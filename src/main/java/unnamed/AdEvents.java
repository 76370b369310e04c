/*
 * Each of the three methods records one event through EventTracker.trackClick, decoding both of
 * its arguments with StringDecoder on every call.
 */
package unnamed;

/** Counts ad impressions, openings and clicks in analytics. */
public class AdEvents {

    public static void onImpression() {
        EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static void onAdOpened() {
        EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static void recordClick() {
        EventTracker.trackClick(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
