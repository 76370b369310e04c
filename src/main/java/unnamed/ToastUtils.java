/*
 * Shows toasts through the application context, ignoring a null context and printing and reporting
 * any Exception or Error instead of letting it reach the caller.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    public static void showToast(Context context, CharSequence msg, int duration) {
        if (context == null) return;

        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                // "" + msg turns a null message into the text "null" instead of failing.
                Toast.makeText(context.getApplicationContext(), "" + msg, duration).show();
            } else
                Toast.makeText(context.getApplicationContext(), "" + msg, duration).show();
        } catch (Exception e) {
            e.printStackTrace();

            ErrorReporter2.getInstance().reportException(context, e);
        } catch (Error e) {
            e.printStackTrace();

            ErrorReporter2.getInstance().reportException(context, e);
        }
    }

    public static void showToast(Context context, @StringRes int stringRes) {
        if (context == null) return;

        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                // The resource is resolved through the given context; an unknown id throws, which
                // is caught and reported like any other failure, and the duration here is always
                // short.
                Toast.makeText(context.getApplicationContext(), context.getResources().getString(stringRes), Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(context.getApplicationContext(), context.getResources().getString(stringRes), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();

            ErrorReporter2.getInstance().reportException(context, e);
        } catch (Error e) {
            e.printStackTrace();

            ErrorReporter2.getInstance().reportException(context, e);
        }

    }
}
