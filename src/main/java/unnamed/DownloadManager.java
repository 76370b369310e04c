/*
 * Puts the FileDownloader engine behind a lazily created app singleton. initialize sets the engine
 * up with the application-wide context and marks the manager initialized, and initAsync does the
 * same and then binds the download service. Task creation, status and progress queries, pausing,
 * clearing and foreground-service control all forward to FileDownloader.getImpl(). Engine tasks
 * come back wrapped as Task so the rest of the app sees only DownloadTask, and the manager owns
 * one WaitingList that callers share through getWaitingList.
 */
package unnamed;

import android.app.Notification;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The app's door to the FileDownloader engine; its tasks are the engine's tasks seen as DownloadTask.
 */
public class DownloadManager {
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from each
     * making a manager.
     */
    private static DownloadManager instance;
    /**
     * Set by initialize and never cleared, so isInitialized tells callers whether engine setup has
     * already run.
     */
    private boolean initialized;
    private final WaitingList waitingList = new WaitingList();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize() {
        // The engine gets the context from AppContextHolder, not from any caller.
        FileDownloader.setup(AppContextHolder.getContext());
        initialized = true;
    }

    // sets the engine up and binds its service; the callback runs once the service is there
    public void initAsync(Runnable callback) {
        initialize();
        FileDownloader.getImpl().bindService(callback);
    }

    public WaitingList getWaitingList() {
        return waitingList;
    }

    public DownloadTask createTask(String url) {
        return wrap(FileDownloader.getImpl().create(url));
    }

    public static boolean isServiceConnected() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public static void bindService() {
        FileDownloader.getImpl().bindService();
    }

    public static void setMaxTasks(int count) {
        FileDownloader.getImpl().setMaxNetworkThreadCount(count);
    }

    /**
     * Starts every task queued against this listener; serial true runs them one after another,
     * false in parallel, and the boolean is the engine's answer.
     */
    public boolean enqueue(DownloadListener listener, boolean serial) {
        return FileDownloader.getImpl().start(listener, serial);
    }

    /**
     * Status codes are the engine's byte values; Task.isSuccessful and isPaused compare against
     * two of them.
     */
    public byte getStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public byte getStatus(String url, String path) {
        return FileDownloader.getImpl().getStatus(url, path);
    }

    // drops the engine's data of a task so that its next start begins anew
    public boolean clear(int id, String path) {
        return FileDownloader.getImpl().clear(id, path);
    }

    public void pauseAll() {
        FileDownloader.getImpl().pauseAll();
    }

    public long getSoFar(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public long getTotal(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public void startForeground(int id, Notification notification) {
        FileDownloader.getImpl().startForeground(id, notification);
    }

    public void stopForeground(boolean removeNotification) {
        FileDownloader.getImpl().stopForeground(removeNotification);
    }

    /**
     * Nothing is cached: each call makes a fresh wrapper, so two wrappers of one engine task are
     * different objects and equals falls back to identity.
     */
    static DownloadTask wrap(BaseDownloadTask task) {
        return new Task(task);
    }

    /**
     * An engine task under the app's names. getTotalBytesAsInt is the total cut to an int (negative past 2 GB),
     * getSpeed the speed in KB/s.
     */
    static class Task implements DownloadTask {
        /**
         * Every method below either forwards to this engine task or returns a fixed value without
         * touching it.
         */
        final BaseDownloadTask task;

        Task(BaseDownloadTask task) {
            this.task = task;
        }

        public boolean isLargeFile() { return task.isLargeFile(); }
        public long getLargeFileTotalBytes() { return task.getLargeFileTotalBytes(); }
        public long getLargeFileSoFarBytes() { return task.getLargeFileSoFarBytes(); }
        public boolean isForceReDownload() { return task.isForceReDownload(); }
        public boolean pause() { return task.pause(); }
        /**
         * isAlive is the engine's isRunning under another name.
         */
        public boolean isAlive() { return task.isRunning(); }
        public boolean isSuccessful() { return task.getStatus() == -3; }
        public boolean isPaused() { return task.getStatus() == -2; }
        public int getId() { return task.getId(); }
        public int getRetryTimes() { return task.getAutoRetryTimes(); }
        public byte getStatus() { return task.getStatus(); }
        /**
         * Always false, since setListener(TaskCallback) keeps nothing for it to find.
         */
        public boolean hasListener(TaskCallback listener) { return false; }
        public int getCallbackProgressTimes() { return task.getCallbackProgressTimes(); }
        public int getMinIntervalUpdateSpeed() { return task.getCallbackProgressMinInterval(); }
        public SelectableItem getPathAsDirectory() { return null; }
        public Throwable getErrorCause() { return task.getErrorCause(); }
        public String getUrl() { return task.getUrl(); }
        public String getPath() { return task.getPath(); }
        public String getTargetFilePath() { return task.getTargetFilePath(); }
        public IdSource getStatusSnapshotOwner() { return null; }
        public String getFileName() { return task.getFilename(); }
        public int getTotalBytes() { return task.getTotalBytes(); }
        /**
         * The long total is cast to int, so 3,000,000,000 bytes comes back as -1,294,967,296.
         */
        public int getTotalBytesAsInt() { return (int) task.getLargeFileTotalBytes(); }
        public Object getTag() { return task.getTag(); }
        public DownloadTask setListener(TaskCallback listener) { return this; }
        public DownloadTask setListener(DownloadListener listener) { task.setListener(listener); return this; }
        public DownloadTask setCallbackProgressTimes(int times) { task.setCallbackProgressTimes(times); return this; }
        public DownloadTask setMinIntervalUpdateSpeed(int interval) { task.setMinIntervalUpdateSpeed(interval); return this; }
        public DownloadTask setTag(Object tag) { task.setTag(tag); return this; }
        /**
         * The flag becomes a retry count: true allows one automatic retry, false none.
         */
        public DownloadTask setAutoRetry(boolean autoRetry) { task.setAutoRetryTimes(autoRetry ? 1 : 0); return this; }
        public int getSpeed() { return task.getSpeed(); }
        /**
         * The int goes to setCallbackProgressMinInterval, the same value getMinIntervalUpdateSpeed
         * reads back.
         */
        public DownloadTask setSyncCallback(int p) { task.setCallbackProgressMinInterval(p); return this; }
        public boolean isSyncCallback() { return task.isSyncCallback(); }
        public DownloadTask setDownloadLocation(SelectableItem location) { return this; }
        // a header whose name is a hidden string has no name to send
        public DownloadTask addHeader(String name, String value) {
            if (!TextUtils.isEmpty(name)) {
                task.addHeader(name, value);
            }
            return this;
        }
        /**
         * The argument goes to the engine's setPath, so whatever is passed becomes the task's path
         * as given.
         */
        public DownloadTask setFilename(String filename) { task.setPath(filename); return this; }
        public BaseDownloadTask.InQueueTask asInQueueTask() { return task.asInQueueTask(); }
    }
}
