package unnamed;

import android.app.Activity;
import android.supprot.design.widgit.vo.Record;

/** Records of the downloads a page starts. */
public class DownloadRecordManager {
    private static DownloadRecordManager instance;

    public static synchronized DownloadRecordManager getInstance() {
        if (instance == null) {
            instance = new DownloadRecordManager();
        }
        return instance;
    }

    /** A file the WebView was asked to download: a record with a free name in the download folder, then its download. */
    public void addRecord(Activity activity, String url, String pageUrl, String pageTitle, String contentDisposition, String mimeType, long contentLength) {
        Record record = new Record();
        record.setDownloadLink(url);
        record.setFatherLink(pageUrl);
        record.setFileDir(StorageDirs.getDirectory(activity));
        record.setFileName(DownloadFileUtils.buildFileName(activity, url, pageTitle, (int) contentLength, mimeType, contentDisposition, ""));
        record.setSize(contentLength);
        record.setDownloadState(1);
        RecordActions.startDownload(activity, record);
    }

    /** Forgets the files found for a page before a fresh answer for it is kept. */
    public void removeRecord(String pageUrl) {
        DownloadCache.getInstance().remove(pageUrl);
    }
}
