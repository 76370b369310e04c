/*
 * Gives every screen a shared flag telling whether one of them is resumed. It also offers a gate
 * that runs a download callback at once, or first asks the user when the Wi-Fi-only setting is on
 * and the active network is not Wi-Fi.
 */
package androidx.core.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.SettingsStore;

/** The app's activity base: knows whether a screen of the app is in front and asks before downloading off Wi-Fi. */
public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so all subclasses share it; when one screen opens another, the old screen's onPause
     * runs before the new one's onResume, so the flag ends true.
     */
    public static boolean isVisible;

    public interface DownloadWithoutWifi {
        void onCancelClick();

        void onContinueClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    public void showWifiTipsDialog(final DownloadWithoutWifi listener) {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (!SettingsStore.getInstance(this).isWifiOnly() || info == null || info.getType() == ConnectivityManager.TYPE_WIFI) {
            listener.onContinueClick();
            return;
        }
        // Backing out of the dialog cancels it without calling either listener method.
        new AlertDialog.Builder(this)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelClick();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onContinueClick();
                    }
                })
                .show();
    }
}
