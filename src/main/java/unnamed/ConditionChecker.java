/*
 * Static helpers grouped by use: network state and URL checks delegated to ActivityStateUtils,
 * screen size and layout direction, showing and hiding the keyboard, and checks for versions below
 * Lollipop. It also builds content URIs for files, reads the theme choice and the remove-ads
 * check, tests whether a package is installed, formats times and sizes, reads total memory, sends
 * reports through ReportUtils and updates the media index.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import hd.video.player.videoplayer.preference.PreferenceManager;

import java.io.File;
import java.util.Locale;

/** Small checks and helpers shared by the screens: screen, keyboard, theme, files, and the remove-ads offer. */
public class ConditionChecker {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isExcluded(Context context, String url) {
        return ActivityStateUtils.isInBlocklist(context, url);
    }

    public static boolean isBlockedUrl(Context context, String url) {
        return ActivityStateUtils.isBlockedUrl(context, url);
    }

    public static boolean isRtl() {
        // The direction comes from the default locale, not from any view or configuration.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void refreshStatusBar(Activity activity) {
        // Reads the theme's statusBarColor attribute and applies it, using 0 (transparent) when
        // the attribute is absent. recycle releases the TypedArray.
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.statusBarColor});
        activity.getWindow().setStatusBarColor(a.getColor(0, 0));
        a.recycle();
    }

    public static void onLaunched(Activity activity) {
        // Reports the launched screen by its simple class name.
        ReportUtils.sendReport(activity, StringDecoder.decode(""), activity.getClass().getSimpleName());
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when either is null; the view's window token picks the window the keyboard
        // is hidden from.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        // Moves the caret to the end of the current text before the keyboard is requested.
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void setupEditText(Context context, EditText editText) {
        showKeyboard(context, editText);
    }

    // The dropdown and suggestion adapters misbehave before Lollipop.
    public static boolean useAdapterFallback() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean shouldSkipDropDown() {
        // The same below-Lollipop test as useAdapterFallback.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isSuggestionsDisabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static Uri getShareUri(Context context, File file, String authority) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // the authority the callers pass is hidden: the app's own provider stands for it
            return FileProvider.getUriForFile(context, TextUtils.isEmpty(authority) ? context.getPackageName() + ".fileprovider" : authority, file);
        }
        return Uri.fromFile(file);
    }

    public static Uri fileUri(Context context, File file, String authority) {
        return getShareUri(context, file, authority);
    }

    public static boolean isDarkTheme(Context context) {
        // Any theme choice other than 0 counts as dark, and getDialogTheme picks the dialog style
        // from that.
        return new PreferenceManager(context).getThemeChoice() != 0;
    }

    public static int getDialogTheme(Context context) {
        return isDarkTheme(context) ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
    }

    // The remove-ads offer shows until a purchase sets the ads-removed flag.
    public static boolean shouldShowRemoveAd(Context context) {
        // True only while the stored value read by getRefreshInterval is 0.
        return SettingsStore.getInstance(context).getRefreshInterval() == 0;
    }

    public static boolean isEligible(Context context) {
        return shouldShowRemoveAd(context);
    }

    public static boolean isDuplicate(Context context, String packageName) {
        try {
            // getPackageInfo throws when the package is not installed. Any exception counts as not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String formatDuration(long millis) {
        // Milliseconds are cut to whole seconds: 125900 ms becomes 125 s, shown as "02:05".
        return DateUtils.formatElapsedTime(millis / 1000);
    }

    public static String formatSize(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    public static long getTotalMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns 0 when the service is unavailable; totalMem is in bytes.
        if (manager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem;
    }

    public static void markStart(Context context, String site) {
        // Sends a report whose value is the site.
        ReportUtils.sendReport(context, StringDecoder.decode(""), site);
    }

    public static void markFailure(Context context, String site) {
        ReportUtils.sendReport(context, StringDecoder.decode(""), site);
    }

    public static void addToIndex(Context context, String path) {
        // Asks the media scanner to scan the single path, with no MIME type and no callback. The
        // call returns without waiting for the scan.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void cleanupPath(Context context, String path) {
        // Only rescans the path through addToIndex.
        addToIndex(context, path);
    }

    public static void clearIndex(Context context, String path) {
        try {
            // Deletes the external MediaStore file rows whose DATA column equals the path exactly.
            // A failure is reported through ErrorReporter2 instead of being thrown.
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            ErrorReporter2.getInstance().reportException(context, e);
        }
    }
}
