/*
 * Wraps one AlertDialog, built once in the constructor, that asks the exit question: OK calls
 * Listener.onConfirm and cancel only closes it, and every way of closing ends in Listener.dismiss.
 * show goes through DialogHelper2, so nothing appears over a finishing activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import hd.video.player.videoplayer.R;

/** Asks before leaving the browser. */
public class ConfirmDialog {

    public interface Listener {
        void onConfirm();

        void dismiss();
    }

    private final AlertDialog dialog;
    private final Activity activity;

    public ConfirmDialog(Activity activity, final Listener listener) {
        this.activity = activity;
        dialog = new AlertDialog.Builder(activity).setMessage(R.string.exit_tip)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).create();
        // Fires for OK, for cancel and for any other close, so after OK the listener hears
        // onConfirm first and then dismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.dismiss();
            }
        });
    }

    public void show() {
        DialogHelper2.show(activity, dialog);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
