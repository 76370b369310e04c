package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {

    private static ProgressDialog pdd;

    public static void show(final Context context, final String message, final boolean isCancelable) {
        try {
            if (null != pdd && pdd.isShowing()) {
                pdd.setMessage("" + message);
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
            if (null == pdd || pdd.getOwnerActivity() != context) {
                pdd = new ProgressDialog(context);
            }
            pdd.setCancelable(isCancelable);
            pdd.setMessage("" + message);
            pdd.show();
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
            if (null != pdd && pdd.isShowing()) {
                pdd.dismiss();
            }
            pdd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissQuietly(Context context) {
        try {
            if (null != pdd && pdd.isShowing()) {
                pdd.dismiss();
            }
            pdd = null;
        } catch (Exception e) {
            dismiss(context);
            e.printStackTrace();
        }
    }
}
