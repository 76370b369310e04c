/*
 * Adapts the engine's FileDownloadListener callbacks to the app's abstract hooks. Each engine
 * callback wraps its BaseDownloadTask through DownloadManager.wrap and calls the matching
 * on-method, which a subclass implements. Byte counts are read again from the task's large-file
 * getters as long instead of passing on the engine's int arguments, so sizes past the int range
 * reach the subclass whole. A new wrapper is made on every callback, so two callbacks for one
 * engine task hand over different objects.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * The download engine's listener in the app's terms: each engine callback hands on the app's DownloadTask.
 */
public abstract class DownloadListener extends FileDownloadListener {
    protected abstract void onConnected(DownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes);

    protected abstract void onPending(DownloadTask task, long soFarBytes, long totalBytes);

    protected abstract void onStarted(DownloadTask task);

    protected abstract void onWarn(DownloadTask task);

    protected abstract void onPaused(DownloadTask task, long soFarBytes, long totalBytes);

    protected abstract void onTaskComplete(DownloadTask task);

    protected abstract void onProgress(DownloadTask task, long soFarBytes, long totalBytes);

    protected abstract void onError(DownloadTask task, Throwable error);

    protected abstract void onRetry(DownloadTask task, Throwable error, int retryingTimes, long soFarBytes);

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // The int soFarBytes and totalBytes parameters are ignored here and in connected, progress
        // and paused; the long values come from the task itself.
        onPending(DownloadManager.wrap(task), task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
    }

    @Override
    protected void started(BaseDownloadTask task) {
        onStarted(DownloadManager.wrap(task));
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        // etag and isContinue pass through unchanged; only the two byte counts are swapped for
        // their long forms.
        onConnected(DownloadManager.wrap(task), etag, isContinue, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        onProgress(DownloadManager.wrap(task), task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
    }

    @Override
    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
        // retryingTimes and the error are handed on as they come; only the byte count is replaced
        // by the task's long value.
        onRetry(DownloadManager.wrap(task), ex, retryingTimes, task.getLargeFileSoFarBytes());
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        // No byte counts are passed on completion; a subclass that needs them reads them from the
        // wrapped task.
        onTaskComplete(DownloadManager.wrap(task));
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        onPaused(DownloadManager.wrap(task), task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        onError(DownloadManager.wrap(task), e);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        onWarn(DownloadManager.wrap(task));
    }
}
