/*
 * Static helpers for reporting screen views and events. A screen view is forwarded to sendTiming
 * with a fixed tracking ID and the screen name, and sendEvent forwards to sendEventWithDimensions
 * with a null dimension map.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

class Analytics {
    public static void sendScreenView(Context appContext, String screenName) {
        sendTiming("UA-000000000-0", appContext, screenName);
    }

    public static void sendEvent(String trackingId, Context context, String category, String action, String name, Long value) {
        sendEventWithDimensions(trackingId, context, category, action, name, value, null);
    }

    private static void sendTiming( String trackingId, Context context, String name) {

    }

    public static void sendEventWithDimensions( String trackingId, Context context, String category,
                                                String action, String name, Long value, Map<Integer, String> map) {
    }

}
