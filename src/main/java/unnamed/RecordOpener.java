package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.supprot.design.widgit.vo.Record;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import hd.video.player.videoplayer.R;

/**
 * Opens a finished record's file in an app that shows it, and marks the record as seen.
 */
public class RecordOpener {
    private static final RecordOpener instance = new RecordOpener();

    public static RecordOpener getInstance() {
        return instance;
    }

    public void open(Activity activity, Record record, boolean markViewed) {
        File file = record.getFile(activity);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the provider declared as the package name plus .fileprovider,
        // or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file), type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
            // Returning here leaves the record unviewed when no app could open it.
            return;
        }
        // The isHaveView check means repeat opens write and post nothing.
        if (markViewed && !record.isHaveView()) {
            record.setHaveView(true);
            RecordDao.getInstance().updateOther(activity, record);
            EventBus.getDefault().post(new RecordViewedEvent(record.getId()));
        }
    }
}
