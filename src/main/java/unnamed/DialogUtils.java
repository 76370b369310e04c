/*
 * Shows a title and message with one OK button that just closes the dialog, and does nothing over
 * a finishing activity.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    public static void showInfo(Context context, String title, String message) {
        DialogHelper2.show(context, new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null));
    }
}
