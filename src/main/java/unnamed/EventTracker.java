/*
 * Sends click, player and screen analytics through Analytics. Each event method fixes its action
 * ("Click" or "Player"), passes the caller's category and name on, and gives every event a value
 * of 1.
 */
package unnamed;

public class EventTracker {
    public static void trackClick(String category, String name) {
        // trackClick and trackButtonClick send identical events: action "Click", value 1.
        // Downstream data cannot tell them apart.
        Analytics.sendEvent("UA-000000000-0", ClientIds.getContext(), "Click", category, name, Long.valueOf(1L));
    }

    public static void trackButtonClick(String category, String name) {
        Analytics.sendEvent("UA-000000000-0", ClientIds.getContext(), "Click", category, name, Long.valueOf(1L));
    }

    public static void trackPlayerEvent(String category, String name) {
        Analytics.sendEvent("UA-000000000-0", ClientIds.getContext(), "Player", category, name, Long.valueOf(1L));
    }

    /**
     * Screen views pass only the context and screen name, with no tracking id argument.
     */
    public static void trackScreen(String screenName) {
        Analytics.sendScreenView(ClientIds.getContext(), screenName);
    }
}
