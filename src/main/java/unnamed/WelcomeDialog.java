/*
 * Shows the welcome dialog once: a "shown" flag in the "welcome" preferences file stops every
 * later call.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import hd.video.player.videoplayer.R;

/** The welcome shown on the first start only. */
public class WelcomeDialog {

    public void show(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("welcome", 0);
        if (prefs.getBoolean("shown", false)) {
            return;
        }
        // The flag is written before the dialog is shown, so a dismissed or failed dialog is not
        // offered again.
        prefs.edit().putBoolean("shown", true).apply();
        DialogHelper2.show(activity, new AlertDialog.Builder(activity).setTitle(R.string.app_name)
                .setMessage(R.string.welcome_message).setPositiveButton(android.R.string.ok, null));
    }
}
