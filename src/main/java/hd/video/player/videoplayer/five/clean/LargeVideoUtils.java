/*
 * Builds the list of videos offered for cleaning. queryVideos reads the path and byte size of
 * every video the MediaStore reports and keeps those whose file still exists. sortVideos orders a
 * list largest first. filterLargeVideos copies out the entries at or over LARGE_SIZE and keeps
 * their input order, so sorting first gives the large videos in descending size.
 */
package hd.video.player.videoplayer.five.clean;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Finds the videos on the device and picks the large ones (50 MB and more) for cleaning.
 */
public class LargeVideoUtils {
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes; a file of exactly this size counts as large.
     */
    public static final long LARGE_SIZE = 52428800;

    public static ArrayList<VideoFile> queryVideos(Context context) {
        ArrayList<VideoFile> files = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE}, null, null, null);
            // A null cursor skips the loop, so the method returns an empty list.
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is DATA (the path) and column 1 is SIZE, following the projection order
                // given to query.
                String path = cursor.getString(0);
                // Rows with a null path, or whose file is no longer on disk, are dropped.
                if (path != null && new File(path).exists()) {
                    files.add(new VideoFile(path, cursor.getLong(1)));
                }
            }
        } catch (Exception e) {
            // Any failure in the query or while reading is only logged; the list keeps the rows
            // read before it.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return files;
    }

    public static void sortVideos(ArrayList<VideoFile> files) {
        Collections.sort(files, new Comparator<VideoFile>() {
            @Override
            public int compare(VideoFile a, VideoFile b) {
                // The arguments are swapped so larger sizes come first, e.g. sizes 10, 300, 70
                // sort to 300, 70, 10; Long.compare cannot overflow the way subtracting two longs
                // can.
                return Long.compare(b.size, a.size);
            }
        });
    }

    public static ArrayList<VideoFile> filterLargeVideos(ArrayList<VideoFile> files) {
        ArrayList<VideoFile> large = new ArrayList<>();
        for (VideoFile file : files) {
            if (file.size >= LARGE_SIZE) {
                large.add(file);
            }
        }
        return large;
    }
}
