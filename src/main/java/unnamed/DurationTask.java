/*
 * Reads a record file's duration in milliseconds with MediaMetadataRetriever on a worker thread,
 * stores it in the record and writes it through RecordDao. On the UI thread it then shows the
 * formatted value on a label, but only if the label's tag still equals the file path. A row
 * recycled for another record therefore keeps its own text.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.supprot.design.widgit.vo.Record;
import android.view.View;
import android.widget.TextView;

/**
 * Reads a video record's duration from its file, keeps it in the record and shows it on the row.
 */
public class DurationTask extends AsyncTask<String, Void, Long> {
    private final Context context;
    private final TextView durationLabel;
    private final Record record;
    private final String path;

    public DurationTask(Context context, TextView durationLabel, Record record) {
        this.context = context;
        this.durationLabel = durationLabel;
        this.record = record;
        // Resolved on the caller's thread; it is both the data source and the key compared with
        // the label's tag.
        this.path = record.getFilePath(context);
    }

    @Override
    protected Long doInBackground(String... params) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            record.setVideoLength(duration);
            RecordDao.getInstance().updateOther(context, record);
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing duration that makes parseLong throw, yields 0,
            // which onPostExecute treats as nothing to show.
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostExecute(Long duration) {
        if (duration > 0 && path.equals(durationLabel.getTag())) {
            durationLabel.setVisibility(View.VISIBLE);
            durationLabel.setText(ConditionChecker.formatDuration(duration));
        }
    }
}
