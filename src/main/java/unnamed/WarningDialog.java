package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import hd.video.player.videoplayer.R;

/** Tells that downloads from this site are blocked. */
public class WarningDialog {

    public void show(Activity activity) {
        DialogHelper2.show(activity, new AlertDialog.Builder(activity).setMessage(R.string.warning_blocked_site)
                .setPositiveButton(android.R.string.ok, null));
    }
}
