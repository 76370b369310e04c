/*
 * Adapts one FileDownloader BaseDownloadTask to the DownloadEngine interface. start copies the
 * URL, path, retry count, progress interval, force-redownload flag, listener and headers from the
 * TaskOwner into a newly created engine task and starts it, and every getter then reads that task.
 * Before start or after free there is no task, so the getters answer 0, null or false. The four
 * message handlers return false for every snapshot.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.model.FileDownloadHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs a DownloadTask2 on the FileDownloader engine: at start the owner's settings go to an engine task,
 * which then answers for status, bytes, speed and errors and takes the engine's messages itself.
 */
class DownloadEngineImpl implements DownloadEngine, DownloadEngine.MessageHandler {

    /**
     * The owning task's side of the pair; start reads only getUrl, getPath, getAutoRetryTimes,
     * getMinProgressInterval, isIgnoreCache, getDownloadListener and getHeader.
     */
    interface TaskOwner {
        String getUrl();
        String getPath();
        FileDownloadHeader getHeader();
        DownloadTask setPath(String path);
        DownloadTask setAutoRetryTimes(int autoRetryTimes);
        DownloadTask setMinProgressInterval(int minProgressInterval);
        DownloadTask setBufferSize(int bufferSize);
        int getStatusKey();
        DownloadTask.IdSource createStarter();
        DownloadEngine.MessageHandler getMessageHandler();
        long getLargeFileSoFarBytes();
        boolean hasStatusKey();
        int getBufferSize();
        boolean isIgnoreCache();
        DownloadTask.TaskHolder getHolder();
        int getAutoRetryTimes();
        ArrayList<DownloadTask.TaskCallback> getListeners();
        byte getStatus();
        void assignStatusKey();
        DownloadListener getDownloadListener();
        void setStatusKey(int status);
        boolean isInPool();
        Object getPauseLock();
        int getMinProgressInterval();
        boolean removeListener(DownloadTask.TaskCallback listener);
        DownloadTask setDownloadListener(DownloadListener downloadListener);
        DownloadTask addListener(DownloadTask.TaskCallback listener);
        int getRetryingTimes();
        boolean isResumed();
        void setFileName(String filename);
        DownloadTask setIgnoreCache(boolean ignoreCache);
        void free();
        boolean hasId(int id);
    }

    private final TaskOwner owner;
    /**
     * Shared with the owner, so building and starting the task cannot interleave with other code
     * that locks the same object.
     */
    private final Object pauseLock;
    /**
     * Null until start and again after free; each start replaces it with a new engine task.
     */
    private BaseDownloadTask task;

    DownloadEngineImpl(TaskOwner owner, Object pauseLock) {
        this.owner = owner;
        this.pauseLock = pauseLock;
    }

    @Override
    public void start() {
        synchronized (pauseLock) {
            task = FileDownloader.getImpl().create(owner.getUrl())
                    .setPath(owner.getPath())
                    .setAutoRetryTimes(owner.getAutoRetryTimes())
                    .setCallbackProgressMinInterval(owner.getMinProgressInterval())
                    .setForceReDownload(owner.isIgnoreCache())
                    .setListener(owner.getDownloadListener());
            // Headers are optional. A header with several values is added once per value, so a
            // header with two values gives two addHeader calls.
            if (owner.getHeader() != null) {
                for (Map.Entry<String, List<String>> header : owner.getHeader().getHeaders().entrySet()) {
                    for (String value : header.getValue()) {
                        task.addHeader(header.getKey(), value);
                    }
                }
            }
            // The task starts only after every setting and header is in place.
            task.start();
        }
    }

    @Override
    public byte getStatus() {
        return task == null ? 0 : task.getStatus();
    }

    @Override
    public long getTotalBytes() {
        // The large-file getters return long, so sizes above the int range are not cut off.
        return task == null ? 0 : task.getLargeFileTotalBytes();
    }

    @Override
    public long getSoFarBytes() {
        return task == null ? 0 : task.getLargeFileSoFarBytes();
    }

    @Override
    public boolean pause() {
        // With no task there is nothing to pause and the answer is false; otherwise the engine's
        // result is passed on.
        return task != null && task.pause();
    }

    @Override
    public void free() {
        // Only drops the reference; the engine task itself is not paused or stopped here.
        task = null;
    }

    @Override
    public int getRetryingTimes() {
        return task == null ? 0 : task.getRetryingTimes();
    }

    @Override
    public Throwable getErrorCause() {
        return task == null ? null : task.getErrorCause();
    }

    @Override
    public boolean isResumed() {
        return task != null && task.isResuming();
    }

    @Override
    public int getSpeed() {
        return task == null ? 0 : task.getSpeed();
    }

    @Override
    public boolean handleCompleted(MessageSnapshot snapshot) {
        // Returns false without reading the snapshot; the other three handlers do the same.
        return false;
    }

    @Override
    public boolean handleInFlow(MessageSnapshot snapshot) {
        return false;
    }

    @Override
    public boolean handleWarn(MessageSnapshot snapshot) {
        return false;
    }

    @Override
    public boolean handleDirectly(MessageSnapshot snapshot) {
        return false;
    }
}
