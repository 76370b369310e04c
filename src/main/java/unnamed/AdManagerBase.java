package unnamed;

import android.app.Activity;
import android.content.Context;

/** What the ad managers share: the last interstitial time (SettingsStore.timestamp) and the screen they serve. */
public class AdManagerBase {
    // Set to keep every page from asking for interstitials.
    public static boolean disabled;

    private Activity activity;

    public void register(Activity activity) {
        this.activity = activity;
    }

    public void release() {
        activity = null;
    }

    protected void recordShowTime(Context context, long time) {
        SettingsStore.getInstance(context).setTimestamp(time);
        SettingsStore.getInstance(context).saveSettings(context);
    }

    protected void recordShow(Context context) {
        recordShowTime(context, System.currentTimeMillis());
    }

    protected void clearAdState() {
        activity = null;
    }

    protected void onAdInteraction(Context context) {
        AdEvents.recordClick();
    }

    protected void onAdDismissed() {
    }
}
