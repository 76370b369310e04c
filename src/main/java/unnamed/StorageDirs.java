/*
 * Resolves the download folder path and creates the folder if it is missing. getSaveDir and
 * getPath return getDirectory's result unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * The download folder: the one chosen in the settings, else the public Download folder.
 */
public class StorageDirs {
    public static String getDirectory(Context context) {
        String dir = SettingsStore.getInstance(context).getDownloadFolder();
        // A null or empty setting falls back to the public Download directory, and any other value
        // is used as a path as it stands.
        File file = TextUtils.isEmpty(dir)
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) : new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The absolute path is returned whether or not the folder already existed.
        return file.getAbsolutePath();
    }

    public static String getSaveDir(Context context) {
        return getDirectory(context);
    }

    public static String getPath(Context context) {
        return getDirectory(context);
    }
}
