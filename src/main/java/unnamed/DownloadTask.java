/*
 * Describes a download task: status and progress queries, setters that return a DownloadTask, and
 * nested callback types. TaskHolder pairs a task with a lock object and a snapshot handler.
 * MessageDispatcher holds that lock while it calls the handler, so a holder's state changes are
 * serialized per holder.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface DownloadTask {
    boolean isLargeFile();
    long getLargeFileTotalBytes();
    long getLargeFileSoFarBytes();
    boolean isForceReDownload();

    interface StatusListener {
        void onPending();
        void onRunning();
        void onCompleted();
    }

    interface IdSource {
        int enqueue();
    }

    interface TaskCallback {
        void onTaskChanged(DownloadTask task);
    }

    /**
     * MessageDispatcher reads getTask, getLock and getSnapshotHandler. Code that changes a
     * holder's state at the same time as message handling should take the object from getLock.
     */
    interface TaskHolder {
        void release();
        boolean isStarted();
        DownloadTask getTask();
        boolean isAttached();
        void markAttached();
        void start();
        boolean matchesId(int p);
        void setId(int p);
        void stop();
        int getIdValue();
        /**
         * The dispatcher calls handleCompleted, handleInFlow, handleWarn and handleDirectly on
         * this, always while holding getLock().
         */
        MessageHub.Handler getSnapshotHandler();
        void clearState();
        boolean isQueued();
        Object getLock();
    }

    boolean pause();

    boolean isAlive();

    boolean isSuccessful();

    boolean isPaused();
    int getId();

    int getRetryTimes();
    byte getStatus();
    boolean hasListener(TaskCallback listener);

    int getCallbackProgressTimes();
    int getMinIntervalUpdateSpeed();
    SelectableItem getPathAsDirectory();
    Throwable getErrorCause();
    String getUrl();
    String getPath();
    String getTargetFilePath();
    IdSource getStatusSnapshotOwner();
    String getFileName();
    int getTotalBytes();
    int getTotalBytesAsInt();
    Object getTag();
    DownloadTask setListener(TaskCallback listener);
    /**
     * Two overloads take different listener types; both return a DownloadTask.
     */
    DownloadTask setListener(DownloadListener listener);
    BaseDownloadTask.InQueueTask asInQueueTask();
    DownloadTask setCallbackProgressTimes(int callbackProgressTimes);
    DownloadTask setMinIntervalUpdateSpeed(int minIntervalUpdateSpeed);
    DownloadTask setTag(Object tag);
    DownloadTask setAutoRetry(boolean autoRetry);
    int getSpeed();
    DownloadTask setSyncCallback(int p);
    boolean isSyncCallback();
    DownloadTask setDownloadLocation(SelectableItem downloadLocation);
    DownloadTask addHeader(String name, String value);
    DownloadTask setFilename(String filename);
}
