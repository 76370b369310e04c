package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

/** The roots of the mounted storages (internal first, then cards). */
public final class StorageListHelper {
    public static ArrayList<String> getStorageList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        for (File dir : ContextCompat.getExternalFilesDirs(context, null)) {
            if (dir != null) {
                // .../Android/data/<package>/files: the storage root is the part before /Android/data/
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/data/");
                list.add(index > 0 ? path.substring(0, index) : path);
            }
        }
        return list;
    }
}
