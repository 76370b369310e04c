/*
 * A download task that holds its own settings (URL, target path or directory, headers, listeners
 * and tuning values) and hands all transfer state to a DownloadEngineImpl built in the
 * constructor. Byte counts, speed, retries, error and download status are read straight from that
 * engine. start() refuses to run while the engine is active, assigns a status key if none exists
 * and starts the engine. createStarter() marks the task started, and its enqueue() registers the
 * task with TaskRegistry. free() releases the engine and clears the pool flag once the registry
 * drops the task. The id is derived lazily from url, path and pathAsDirectory, then cached.
 */
package unnamed;

import android.text.TextUtils;

import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;

public abstract class DownloadTask2 implements DownloadTask, DownloadTask.TaskHolder,
                                           DownloadEngineImpl.TaskOwner
{


    private final String url;


    /**
     * This lock is shared with the engine. pause() holds it while calling the engine, and
     * getPauseLock() hands it out to other code.
     */
    private final Object pauseLock;
    private final DownloadEngine engine;

    /**
     * This is the same engine object viewed as a MessageHandler. The cast in the constructor
     * throws ClassCastException if the engine does not implement it.
     */
    private final DownloadEngine.MessageHandler engineHandle;


    /**
     * Builds the engine with this task as owner and with the lock that pause() later synchronizes
     * on.
     */
    DownloadTask2(final String url)
    {
        this.url = url;

        pauseLock = new Object();

        engine = new DownloadEngineImpl(this, pauseLock);

        engineHandle = (DownloadEngine.MessageHandler) engine;
    }


    private String path;
    private boolean pathAsDirectory;
    private String filename;
    /**
     * Zero means the id is not computed yet; getId() fills this once url and path are both
     * non-empty.
     */
    private int cachedId;
    private Object tag;
    private DownloadListener downloadListener;
    private ArrayList<DownloadTask.TaskCallback> listeners;


    private FileDownloadHeader header;

    private boolean started;


    /**
     * These defaults are returned by the getters until a setter replaces them; no setter checks
     * the range.
     */
    private int autoRetryTimes = 0;
    private boolean ignoreCache = false;
    private int minProgressInterval = 100;
    private int bufferSize = 10;


    /**
     * This is the status key, not the download status. Zero means unassigned, and getStatus()
     * reads the engine instead.
     */
    volatile int status = 0;


    private final Object headerLock = new Object();

    /**
     * Creates the header lazily; the second null check inside the lock keeps two racing threads
     * from each creating one.
     */
    private void ensureHeader()
    {
        if (header == null) {
            synchronized (headerLock) {
                if (header == null) header = new FileDownloadHeader();
            }
        }
    }


    public DownloadTask setTargetPath(String path,
                                      boolean pathAsDirectory) {
        this.path = path;
        if (FileDownloadLog.NEED_LOG) {
            FileDownloadLog.d(this, StringDecoder.decode(""), path);
        }

        this.pathAsDirectory = pathAsDirectory;
        // In directory mode the file name is unknown, so it is cleared. Otherwise it is the last
        // path segment; for example, "/a/b/c.bin" gives "c.bin".
        if (pathAsDirectory) {
            filename = null;
        } else {
            filename = new File(path).getName();
        }

        return this;
    }


    @Override
    public boolean isAlive()
    {
        // True while the task sits in DownloadManager's waiting list or the engine reports an
        // in-progress status.
        return isOverwrite();
    }

    @Override
    public FileDownloadHeader getHeader()
    {
        return header;
    }

    @Override
    public boolean isStarted()
    {
        // Depends only on FileDownloadStatus.isOver for the engine's current status.
        return FileDownloadStatus.isOver(getStatus());
    }

    @Override
    public boolean isSuccessful()
    {
        return getStatus() == FileDownloadStatus.completed;
    }

    @Override
    public boolean isAttached()
    {
        // Reads the same flag as isInPool(); markAttached() sets it and free() clears it.
        return inPool;
    }

    @Override
    public void markAttached()
    {
        inPool = true;
    }

    @Override
    public boolean isPaused()
    {
        return getStatus() == FileDownloadStatus.paused;
    }


    @Override
    public String getFileName()
    {
        return filename;
    }

    public boolean isOverwrite()
    {
        // The waiting list is checked before the engine status, so a queued task counts even
        // before the engine moves.
        if (DownloadManager.getInstance().getWaitingList().isWaiting(this)) {
            return true;
        }

        return FileDownloadStatus.isIng(getStatus());
    }

    public boolean isEngineActive()
    {
        // Any nonzero engine status counts as active, and start() rejects that state.
        return engine.getStatus() != 0;
    }


    @Override
    public DownloadTask addHeader(String name, String value) {
        // The header object exists only after the first added header; getHeader() returns null
        // before that.
        ensureHeader();
        header.add(name, value);

        return this;
    }

    @Override
    public DownloadTask setPath(String path) {
        setTargetPath(path, false);
        return this;
    }

    @Override
    public DownloadTask setAutoRetryTimes(int autoRetryTimes) {
        this.autoRetryTimes = autoRetryTimes;
        return this;
    }

    @Override
    public DownloadTask setMinProgressInterval(int minProgressInterval) {
        this.minProgressInterval = minProgressInterval;
        return this;
    }

    @Override
    public DownloadTask setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        return this;
    }

    @Override
    public int getTotalBytes() {
        final long l = engine.getTotalBytes();
        // Clamps to int. For example, 3,000,000,000 bytes becomes 2,147,483,647.
        return l > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) l;
    }

    @Override
    public void start() {
        // The id returned by prepareAndGetId() is dropped here.
        prepareAndGetId();
    }


    @Override
    public void release() {
        free();
    }

    private int prepareAndGetId() {
        // Throws if the engine is already active, with a different message depending on whether
        // the task is waiting or in progress.
        if (isEngineActive()) {
            if (isOverwrite()) {
                throw new IllegalStateException(FileDownloadUtils.formatString(
                        StringDecoder.decode(""),
                        getId()));
            } else {
                throw new IllegalStateException(
                        StringDecoder.decode("") +
                        engine.toString());
            }
        }

        // Keeps an existing key, such as one given through setStatusKey(), and assigns one only
        // when it is still zero.
        if (!hasStatusKey()) {
            assignStatusKey();
        }

        engine.start();


        final int id = getId();
        return id;
    }

    @Override
    public int getId()
    {
        // Returns 0 without caching when path or url is null or empty, so a later call can still
        // compute the id once both are set.
        if (cachedId != 0) return cachedId;

        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(url)) {
            return 0;
        }

        cachedId = FileDownloadUtils.generateId(url, path, pathAsDirectory);
        return cachedId;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTargetFilePath() {
        // Combines path, directory mode and file name; in directory mode the file name may still
        // be null.
        return FileDownloadUtils.getTargetFilePath(getPath(), pathAsDirectory, getFileName());
    }

    @Override
    public int getStatusKey() {
        return status;
    }

    @Override
    public IdSource createStarter() {
        // Creating the starter already sets started = true, before enqueue() is called.
        return new TaskStarter(this);
    }

    @Override
    public DownloadEngine.MessageHandler getMessageHandler()
    {
        return engineHandle;
    }

    @Override
    public long getLargeFileSoFarBytes() {
        return engine.getSoFarBytes();
    }

    @Override
    public boolean hasStatusKey() {
        return status != 0;
    }

    @Override
    public int getBufferSize() {
        return bufferSize;
    }

    @Override
    public boolean isIgnoreCache() {
        return ignoreCache;
    }

    @Override
    public DownloadTask.TaskHolder getHolder()
    {
        return this;
    }

    @Override
    public boolean pause() {
        synchronized (pauseLock) {
            return engine.pause();
        }
    }

    @Override
    public int getAutoRetryTimes() {
        return autoRetryTimes;
    }

    public int getSoFarBytes() {
        final long l = engine.getSoFarBytes();
        // Same clamp as getTotalBytes(), applied to the bytes received so far.
        return l > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) l;
    }

    @Override
    public ArrayList<DownloadTask.TaskCallback> getListeners()
    {
        // All listeners of this task.
        return listeners;
    }

    @Override
    public long getLargeFileTotalBytes() {
        // Byte-Count of this task.
        return engine.getTotalBytes();
    }

    @Override
    public String toString() {
        return FileDownloadUtils.formatString(StringDecoder.decode(""), getId(), super.toString());
    }

    @Override
    public byte getStatus()
    {
        // Comes from the engine, separate from the status key kept in status.
        return engine.getStatus();
    }

    @Override
    public void assignStatusKey()
    {
        // Keyed by the listener's hash, or by the task's own hash when it has no listener.
        status = getDownloadListener() != null ? getDownloadListener().hashCode() : hashCode();
    }

    @Override
    public DownloadListener getDownloadListener()
    {
        return downloadListener;
    }


    @Override
    public void setStatusKey(final int status)
    {
        this.status = status;
    }


    // Marks the task as started; enqueue() hands it to the task list.
    private static final class TaskStarter implements IdSource {
        private final DownloadTask2 task;

        /**
         * Marks the task as started as a side effect of construction.
         */
        private TaskStarter(DownloadTask2 task) {
            this.task = task;
            task.started = true;
        }

        @Override
        public int enqueue()
        {
            // This may be 0 when url or path is empty; the task is registered regardless.
            final int downloadId = task.getId();
            if (FileDownloadLog.NEED_LOG) {
                FileDownloadLog.d(this,
                        StringDecoder.decode(""),
                        downloadId);
            }

            // Registration is what later lets free() see the task removed and clear inPool.
            TaskRegistry.getInstance().add(task);

            return downloadId;
        }

    }

    // LifeCycle Management.
    private volatile boolean inPool = false;


    /**
     * Same flag as isAttached(); it is volatile so that other threads see markAttached() and
     * free().
     */
    @Override
    public boolean isInPool()
    {
        return inPool;
    }


    @Override
    public Object getPauseLock()
    {
        return pauseLock;
    }


    @Override
    public int getMinProgressInterval()
    {
        return minProgressInterval;
    }


    @Override
    public boolean removeListener(TaskCallback listener)
    {
        final ArrayList<TaskCallback> callbackList = listeners;
        // Returns false when no listener was ever added, since the list is created only by
        // addListener().
        return callbackList != null && callbackList.remove(listener);
    }

    @Override
    public DownloadTask setDownloadListener(DownloadListener downloadListener)
    {
        this.downloadListener = downloadListener;
        if (FileDownloadLog.NEED_LOG) {
            FileDownloadLog.d(this,
                    StringDecoder.decode(""),
                    downloadListener);
        }

        return this;
    }

    @Override
    public DownloadTask setTag(Object tag)
    {
        this.tag = tag;
        if (FileDownloadLog.NEED_LOG) {
            FileDownloadLog.d(this,
                    StringDecoder.decode(""),
                    tag);
        }

        return this;
    }

    @Override
    public DownloadTask addListener(TaskCallback listener)
    {
        // The list is created on the first add. A listener that is already present by equals() is
        // not added twice.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

        return this;
    }

    @Override
    public int getRetryingTimes()
    {
        return engine.getRetryingTimes();
    }

    @Override
    public Throwable getErrorCause()
    {
        return engine.getErrorCause();
    }

    @Override
    public boolean isResumed()
    {
        return engine.isResumed();
    }

    @Override
    public int getSpeed()
    {
        return engine.getSpeed();
    }


    @Override
    public void setFileName(final String filename)
    {
        // Changes only the name; pathAsDirectory and the cached id stay as they were.
        this.filename = filename;
    }

    @Override
    public DownloadTask setIgnoreCache(final boolean ignoreCache)
    {
        this.ignoreCache = ignoreCache;
        return this;
    }

    @Override
    public void free()
    {
        // The engine is freed first. inPool is cleared only when TaskRegistry reports that it
        // actually removed this task.
        engine.free();
        if (TaskRegistry.getInstance().remove(this)) {
            inPool = false;
        }
    }

    @Override
    public boolean hasId(int id)
    {
        // May compute and cache the id as a side effect of getId().
        return getId() == id;
    }

    @Override
    public DownloadTask getTask()
    {
        return this;
    }

}
