/*
 * Starts LocationSettingsActivity with no folder, so the first list holds the storage roots passed
 * as paths in the intent extra, shown by full path. Below a root it lists subfolders as usual. OK
 * does nothing until a root has been opened.
 */
package hd.video.player.videoplayer.five.activity;

import androidx.annotation.Nullable;

import hd.video.player.videoplayer.activity.LocationSettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

/** The download folder picker that starts from the list of storages it was given. */
public class StorageSettingsActivity extends LocationSettingsActivity {
    @Nullable
    @Override
    protected File getStartDir() {
        return null;
    }

    @Override
    protected List<File> getFolders(@Nullable File parent) {
        // A real folder goes to the normal subfolder listing; only the starting list comes from
        // the intent.
        if (parent != null) {
            return super.getFolders(parent);
        }
        List<File> roots = new ArrayList<>();
        for (String path : getIntent().getStringArrayListExtra(StringDecoder.decode(""))) {
            roots.add(new File(path));
        }
        return roots;
    }
}
