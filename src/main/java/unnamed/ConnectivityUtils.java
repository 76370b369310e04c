/*
 * Answers whether the device has a connected active network and adds small app-level actions: a
 * toast shown on request, a stored preference flag, opening another app or its store page, a
 * device summary for feedback, and a remote-config lookup per ad slot. isOffline,
 * isNetworkAvailable and isOnline all reduce to isConnected. Subclasses supply only
 * getSettingsKey.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/** Network state, and the app-level actions SettingsManager offers. */
public abstract class ConnectivityUtils {

    public abstract String getSettingsKey(Context context);

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOffline(Context context) {
        return !isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }

    public void showMessage(Context context, String message, boolean toast) {
        if (toast) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void putKey(Context context, String key) {
        // Only ever writes true; nothing here clears the flag.
        PurchaseUtils.getPreferences(context).edit().putBoolean(key, true).apply();
    }

    public void openApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // When the package has no launch intent, the store details page for that package is
            // tried instead.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getFeedbackInfo(Activity activity) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", " + activity.getPackageName();
    }

    // The ad chain config remote config gives for a placement slot ("" = the stored one).
    public static String getAdChainConfig(Context context, int slot) {
        // The slot number is appended to the decoded key prefix, so slot 3 reads the prefix
        // followed by "3"; an absent key gives "".
        return RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode("") + slot, "");
    }
}
