/*
 * Asks the user for two runtime permissions, whose names come from StringDecoder, and runs a
 * callback once they are granted. requestPermission checks both permissions and, if either is
 * missing, shows an explanation dialog or the system prompt and keeps the callback in a static
 * field. The activity must pass its permission results to onRequestPermissionsResult, which runs
 * that callback on a grant. On a denial it shows the explanation dialog again or a dialog that
 * opens the settings screen.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import hd.video.player.videoplayer.R;

public class StoragePermissionHelper {
    /**
     * Static, so each deferred request replaces the callback from the one before; it is read only
     * through getCallback.
     */
    private static PermissionCallback pendingCallback;
    public interface PermissionCallback { void onGranted(); }
    /**
     * Returns true only when both checks pass, and then the callback is neither stored nor run, so
     * the caller must carry on itself.
     */
    public static boolean requestPermission(Activity activity, PermissionCallback callback) {
        try {
            if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode(""))
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, StringDecoder.decode(""))
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            // Only the first permission decides whether the explanation dialog is shown before the
            // system prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, StringDecoder.decode(""))) {
                showPermissionRationale(activity);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, REQUEST_CODE_STORAGE);
            }
            // Set in both branches, after the dialog or prompt has been started, so the later
            // result can find it.
            pendingCallback = callback;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is reported and ends as false, with no callback stored.
            ErrorReporter2.getInstance().reportException(activity, e);
            return false;
        }
    }
    /**
     * Tags every request made here so that results carrying other request codes are ignored.
     */
    private static final int REQUEST_CODE_STORAGE = 13;
    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions,
                                                  int[] grantResults,
                                                  Activity activity) {
        if (requestCode != REQUEST_CODE_STORAGE) return;
        // Only the first result is checked, and an empty array counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (getCallback() != null) getCallback().onGranted();
        } else {
            // When no explanation is called for after a denial, the user is sent to the settings
            // dialog instead of being asked again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, StringDecoder.decode(""))) {
                showSettingsDialog(activity);
            } else {
                showPermissionRationale(activity);
            }
        }
    }
    public static void showPermissionRationale(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_explained_title)
                .setMessage(R.string.without_permission)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the same request code, so the answer comes back through
                        // onRequestPermissionsResult; Cancel leaves the stored callback unrun.
                        ActivityCompat.requestPermissions(activity,
                                new String[]{StringDecoder.decode(""), StringDecoder.decode("")},
                                REQUEST_CODE_STORAGE);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }
    public static void showSettingsDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.pg_permission_dialog_title)
                .setMessage(R.string.turn_on_storage)
                .setPositiveButton(R.string.update_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // With no host, the package part is empty and only the decoded prefix
                        // forms the URI.
                        String pkg = HostHolder.host != null ? HostHolder.host.getPackageName() : "";
                        try {
                            Uri uri = Uri.parse(StringDecoder.decode("") + pkg);
                            Intent intent = new Intent(StringDecoder.decode(""), uri);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            // A failed launch is only printed, not reported.
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }
    /**
     * Null until a request has been deferred.
     */
    public static PermissionCallback getCallback() { return pendingCallback; }
}
