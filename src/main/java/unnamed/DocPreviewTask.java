/*
 * Loads metadata for one file off the main thread and applies it to a list row. doInBackground
 * reads the file at path with MediaMetadataRetriever. onPostExecute fills in title, cover and
 * duration and stores the result in the caller's map, keyed by path. The row's name label tag
 * decides whether the result still belongs to that row.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.supprot.design.widgit.vo.MediaInfo;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Reads title, cover and duration of an audio record for its row, and caches them by path.
 */
public class DocPreviewTask extends AsyncTask<String, Void, MediaInfo> {
    private final Context context;
    private final ImageView thumbnail;
    private final TextView nameLabel;
    private final TextView durationLabel;
    private final String path;
    private final HashMap<String, MediaInfo> infoCache;

    public DocPreviewTask(Context context, ImageView thumbnail, TextView nameLabel, TextView durationLabel, String path, HashMap<String, MediaInfo> infoCache) {
        this.context = context;
        this.thumbnail = thumbnail;
        this.nameLabel = nameLabel;
        this.durationLabel = durationLabel;
        this.path = path;
        this.infoCache = infoCache;
    }

    @Override
    protected MediaInfo doInBackground(String... params) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration arrives as a string of milliseconds: "125000" becomes 125 seconds,
            // which formats as "02:05". A missing value leaves the duration null.
            String duration = TextUtils.isEmpty(ms) ? null : DateUtils.formatElapsedTime(Long.parseLong(ms) / 1000);
            return new MediaInfo(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE), retriever.getEmbeddedPicture(), duration);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostExecute(MediaInfo info) {
        // A recycled row carries a different path as its tag, so a late result must not overwrite
        // it; in that case nothing is cached either.
        if (info == null || !path.equals(nameLabel.getTag())) {
            return;
        }
        infoCache.put(path, info);
        if (!TextUtils.isEmpty(info.getTitle())) {
            nameLabel.setText(info.getTitle());
        }
        if (info.getCover() != null) {
            ImageLoader.loadImage(context, thumbnail, info.getCover());
        }
        if (!TextUtils.isEmpty(info.getDuration())) {
            durationLabel.setVisibility(View.VISIBLE);
            durationLabel.setText(info.getDuration());
        }
    }
}
