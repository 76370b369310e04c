/*
 * Turns the files DownloadCache found for a page URL into selected Records added to the caller's
 * list. A second method refreshes an adapter whenever a task's path falls under a given path.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.supprot.design.widgit.vo.Record;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/** The files found on a page as download records for the sheets, and their rows kept up to date while they download. */
public class RecordLoader {

    public static void loadRecords(Context context, String pageUrl, ArrayList<Record> records) {
        // null means nothing is cached for this page, and the list stays as it was.
        ArrayList<com.liulishuo.filedownloader.vo.a> found = DownloadCache.getInstance().getTasks(pageUrl);
        if (found == null) {
            return;
        }
        for (com.liulishuo.filedownloader.vo.a file : found) {
            Record record = new Record();
            record.setDownloadLink(file.getUrl());
            record.setFatherLink(pageUrl);
            record.setFileDir(StorageDirs.getDirectory(context));
            // Title and suffix are joined, with a null suffix adding nothing, and numberFileName
            // gets the list built so far to number the name against earlier entries.
            record.setFileName(DownloadFileUtils.numberFileName(context, file.getTitle() + (file.getSuffix() == null ? "" : file.getSuffix()), records));
            record.setVideoThumbnail(file.getThumbnail());
            record.setSelect(true);
            records.add(record);
        }
    }

    public static void refreshItem(Activity activity, BaseAdapter adapter, DownloadTask task, String path) {
        // Prefix match: any task whose path starts with the given path triggers a full redraw of
        // the adapter.
        if (task.getPath() != null && task.getPath().startsWith(path)) {
            adapter.notifyDataSetChanged();
        }
    }
}
