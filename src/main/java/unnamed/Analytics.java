package unnamed;

import android.content.Context;

import java.util.Map;

class Analytics {
    public static void sendScreenView(Context appContext, String screenName) {
        String TRACKING_ID_Analytics = "UA-000000000-0";
        sendTiming(TRACKING_ID_Analytics, appContext, screenName);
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
