/*
 * Keeps at most one ProgressDialog in a static field. show updates the message of a dialog that is
 * already showing; otherwise createAndShow builds a dialog when none exists or its owner activity
 * differs from the context, then shows it. Both dismiss methods hide a showing dialog and clear
 * the field. Failures while showing lead to a dismiss and a printed trace.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {

    private static ProgressDialog progressDialog;

    public static void show(final Context context, final String message, final boolean isCancelable) {
        try {
            if (null != progressDialog && progressDialog.isShowing()) {
                // "" + message turns a null message into the text "null" instead of throwing.
                progressDialog.setMessage("" + message);
                return;
            }

            createAndShow(context, message, isCancelable);
        } catch (Exception e) {
            dismiss(context);
            e.printStackTrace();
        } catch (Error e) {
            dismiss(context);
            e.printStackTrace();
        }
    }

    private static void createAndShow(final Context context, final String message, final boolean isCancelable) {
        try {
            // a dialog left by another screen is not shown again
            if (null == progressDialog || progressDialog.getOwnerActivity() != context) {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setCancelable(isCancelable);
            progressDialog.setMessage("" + message);
            progressDialog.show();
        } catch (Exception e) {
            dismiss(context);
            e.printStackTrace();
        } catch (Error e) {
            dismiss(context);
            e.printStackTrace();
        }
    }

    public static void dismiss(Context context) {
        try {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The field is cleared even when the dialog was not showing, so the next show builds a
            // new dialog.
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissQuietly(Context context) {
        try {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            // The retry runs the same steps dismiss runs.
            dismiss(context);
            e.printStackTrace();
        }
    }
}
