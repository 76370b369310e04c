package unnamed;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Tasks held back until the download service is connected: while it is not, every task handed to it waits.
 */
public class WaitingList {
    public boolean isWaiting(DownloadTask task) {
        return task.getId() != 0 && !FileDownloader.getImpl().isServiceConnected();
    }
}
