/*
 * Moves a download record's file into a "private" folder under the app's internal files directory,
 * with a time prefix added to the name when that name is taken. When a rename fails it copies the
 * bytes and then deletes the source. Once the file is in place, the record's directory, name and
 * private flag are written through RecordDao, and a RecordRemovedEvent tells the lists to drop it.
 * A toast can also confirm the lock.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.supprot.design.widgit.vo.Record;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import hd.video.player.videoplayer.R;

/**
 * Locks a record: its file moves (or is copied, across storages) into the private folder, the record follows
 * and leaves the downloaded list.
 */
public class PrivateFolderHelper {
    /**
     * Value passed to setIsPrivate when a record is locked.
     */
    public static final String PRIVATE = "1";

    public static File getPrivateDir(Context context) {
        return new File(context.getFilesDir(), "private");
    }

    public static boolean moveRecord(final Context context, Record record, boolean showResult) {
        File from = record.getFile(context);
        File dir = getPrivateDir(context);
        File to = new File(dir, from.getName());
        // On a clash the current millisecond time is put in front, e.g. clip.mp4 becomes the
        // millis followed by clip.mp4; that second name is not checked again.
        if (to.exists()) {
            to = new File(dir, System.currentTimeMillis() + from.getName());
        }
        // Returns false without touching the record if the source is gone, the folder can't be
        // made, or both rename and copy fail; renameTo fails across storage volumes, and copy runs
        // only after a failed rename.
        if (!from.exists() || !dir.isDirectory() && !dir.mkdirs() || !from.renameTo(to) && !copy(from, to)) {
            return false;
        }
        record.setFileDir(dir.getAbsolutePath());
        record.setFileName(to.getName());
        record.setIsPrivate(PRIVATE);
        RecordDao.getInstance().updateFileNameAndPrivate(context, record);
        RecordDao.getInstance().updateOther(context, record);
        EventBus.getDefault().post(new RecordRemovedEvent(record));
        if (showResult) {
            // Posting to the main looper lets the toast show even when moveRecord runs off the UI
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, R.string.psd_locked, Toast.LENGTH_SHORT).show();
                }
            });
        }
        return true;
    }

    /**
     * Streams in 64 KiB chunks; on any error the partial target is deleted and false returned, and
     * on success the result is whether the source could be deleted.
     */
    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[65536];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            to.delete();
            return false;
        }
        return from.delete();
    }
}
