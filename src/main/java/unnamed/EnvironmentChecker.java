/*
 * Combines three device checks into isSupported. It is true only when the build properties show no
 * emulator signs, none of three fixed su paths exists, and the firebase.test.lab system setting is
 * not the string true. Only the test-lab check uses the context.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

/** Emulator, root and test-lab checks that switch ads off. */
public class EnvironmentChecker {

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    public static boolean isRooted(Context context) {
        // Only these three paths are probed; an su binary anywhere else is not found.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTestDevice(Context context) {
        return "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));
    }

    public static boolean isSupported(Context context) {
        return !isEmulator(context) && !isRooted(context) && !isTestDevice(context);
    }
}
