/*
 * Shows the consent dialog only when the config is enabled and no earlier acceptance is stored,
 * and records an acceptance as true under the config's publisher id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import hd.video.player.videoplayer.R;

/** The ad-consent question; an answer is kept in the "consent" preferences under the publisher id. */
public class ConsentDialog {

    public static class Config {
        public String title;
        public String publisherId;
        public boolean enabled;
    }

    public static void show(final Activity activity, final Config config) {
        // A publisher id that was never answered reads as false here, so the dialog keeps coming
        // back until OK is pressed.
        if (!config.enabled || isAccepted(activity, config.publisherId, false)) {
            return;
        }
        // The dialog cannot be cancelled, so back presses and outside taps do not close it; OK is
        // the only button and the only path that writes.
        DialogHelper2.show(activity, new AlertDialog.Builder(activity).setTitle(config.title)
                .setMessage(R.string.consent_message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.getSharedPreferences("consent", 0).edit().putBoolean(config.publisherId, true).apply();
                    }
                }));
    }

    public static boolean isAccepted(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("consent", 0).getBoolean(key, defaultValue);
    }
}
