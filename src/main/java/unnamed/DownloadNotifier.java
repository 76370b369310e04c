/*
 * Turns a finished-download message into a dialog. The Record in message.obj titles it, the
 * negative button just closes it, and the positive button hands the record to the caller's
 * Callback. Nothing is shown when the message carries no record or the activity is finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.supprot.design.widgit.vo.Record;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import hd.video.player.videoplayer.R;

/**
 * A download finished while the browser is in front (message 8 carries its record): offers to open it.
 */
public class DownloadNotifier {
    public interface Callback {
        void onRecord(Record record);
    }

    public static void handle(Activity activity, Message message, View anchor, final Callback callback) {
        final Record record = (Record) message.obj;
        // Showing a dialog on a finishing activity can fail, so such a message is dropped.
        if (record == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(record.getRecordName())
                .setMessage(2131820831)
                .setNegativeButton(2131820582, null)
                .setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onRecord(record);
                    }
                });
        DialogHelper2.show(activity, builder);
    }
}
