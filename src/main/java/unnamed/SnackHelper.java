/*
 * Shows a long snackbar over the activity's content view, with the message and a share action in
 * the given colour. Tapping share opens a chooser, titled with the message, for a plain-text send
 * of the message, a space and the link.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import hd.video.player.videoplayer.R;

/** A bar with a message whose share action sends the message and the link on. */
public class SnackHelper {

    public static void show(final Activity activity, final String message, int actionColor, final String link) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .setActionTextColor(actionColor)
                .setAction(R.string.share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, message + " " + link);
                        activity.startActivity(Intent.createChooser(intent, message));
                    }
                }).show();
    }
}
