/*
 * Loads the launcher icon from an APK archive on disk, returning null when it cannot.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Reads the icon of a downloaded APK file.
 */
public class PackageIconHelper {
    public static Drawable loadIcon(Context context, PackageManager packageManager, String apkPath) {
        try {
            PackageInfo info = packageManager.getPackageArchiveInfo(apkPath, 0);
            // A file that is not a parsable package gives null here.
            if (info == null || info.applicationInfo == null) {
                return null;
            }
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing both source paths at the archive lets loadIcon read resources from that
            // file rather than from an installed app.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            return appInfo.loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
