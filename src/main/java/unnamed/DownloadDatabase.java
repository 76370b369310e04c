/*
 * Declares the storage a download engine needs, keyed by download id. It covers whole
 * FileDownloadModel rows (insert, find, remove, refresh, and listing through ModelCollection),
 * separate updates for status, progress, totals, file info and errors, and ConnectionModel rows
 * per download with their own progress and totals.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;

public interface DownloadDatabase {

    public void clear();

    public void updateError(final int id, final Throwable throwable);

    public FileDownloadModel findModel(int downloadId);

    public void updateConnectionProgress(int id, long increaseBytes);

    public void updateConnectionTotal(int id, long contentLength);

    public void insertConnection(com.liulishuo.filedownloader.model.ConnectionModel connectionModel);

    public void deleteConnections(int downloadId);

    public boolean remove(int downloadId);

    public void updateErrorAt(final int downloadId, final Throwable throwable, long total);

    public void updateProgress(final int downloadId, final int status, final long soFar);

    /**
     * Sets several fields in one call: the previous ETag, the bytes so far, the total and the
     * connection count.
     */
    public void updateSnapshot(final int downloadId, final String prevEtag,
                               final long soFar, final long total, final int connectionCount);

    public void updateStatus(final int downloadId, final int status);

    public void updateTotal(final int downloadId, final long total);

    public void updateFileInfo(final int downloadId, final long total,
                               final String etag, final String filename);

    public void clearConnections(final int downloadId);

    public List<com.liulishuo.filedownloader.model.ConnectionModel> findConnections(int downloadId);

    /**
     * A group of models that can be iterated and changed by index or by value, with release to end
     * its use.
     */
    interface ModelCollection extends Iterable<FileDownloadModel> {

        void insertAt(int index, FileDownloadModel model);

        void addModel(FileDownloadModel model);

        void removeModel(FileDownloadModel model);

        void release();
    }

    public void refreshTask(int taskId);

    public void insertModel(FileDownloadModel downloadModel);

    public ModelCollection getAll();
}
