/*
 * Every variant funnels into show(Context, Dialog), which does nothing when the context is a
 * finishing activity. The builder variants create the dialog, show it and return it; showDialog
 * and createDialog behave exactly like the builder show.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper2 {

    public static AlertDialog show(Context context, AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        show(context, dialog);
        return dialog;
    }

    public static AlertDialog showDialog(Context context, AlertDialog.Builder builder) {
        return show(context, builder);
    }

    public static AlertDialog createDialog(Context context, AlertDialog.Builder builder) {
        return show(context, builder);
    }

    public static void show(Context context, Dialog dialog, boolean cancelable) {
        // Cancelable is set before showing, so it holds from the first display.
        dialog.setCancelable(cancelable);
        show(context, dialog);
    }

    public static void show(Context context, Dialog dialog) {
        // a finishing activity has no window left to show on
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }
}
