/*
 * Connects download-engine callbacks to app state and starts downloads from Record objects.
 * startDownload builds a task with headers and retry options, then enqueues it with a listener
 * from createListener. That listener sends each engine event to a private handler here. Each
 * handler posts a DownloadInfo on EventBus, adds or removes the task in DownloadRegistry by path,
 * and calls the abstract hooks that subclasses implement. onError can schedule a delayed restart
 * through a Handler. It can also restart with one thread or in another folder. Restart backoff
 * lives in the static per-path sTaskInfoCache, which all instances share.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.supprot.design.widgit.vo.DelayState;
import android.supprot.design.widgit.vo.Record;
import android.text.TextUtils;

import com.liulishuo.filedownloader.exception.FileDownloadGiveUpRetryException;
import com.liulishuo.filedownloader.services.CoreService;
import com.liulishuo.filedownloader.vo.RetryObj;
import com.orhanobut.logger.Logger;

import hd.video.player.videoplayer.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class DownloadStatusHandler {
    /**
     * Static and shared. createListener returns it once it is set, so every later task's events go
     * to the instance that first built it.
     */
    private static DownloadListener sListener;
    /**
     * Created lazily in scheduleDelayedRetry with the no-argument Handler constructor, which binds
     * to the calling thread's Looper. The first call therefore needs a thread that has one.
     */
    private Handler messageHandler;
    /**
     * Keyed by file path. The DelayState holds the current backoff in seconds. Having a key also
     * marks the path as waiting for a delayed restart, which the Handler checks before restarting.
     * Progress, completion, pause and a retryable error remove the key.
     */
    private static HashMap<String, DelayState> sTaskInfoCache = new HashMap<>();

    /**
     * Null or empty names are ignored. Dropping the entry resets the backoff, so the next
     * scheduled restart waits 8 s again.
     */
    public static void removeCachedInfo(String fileName) {
        if (sTaskInfoCache != null) {
            if (!TextUtils.isEmpty(fileName)) {
                sTaskInfoCache.remove(fileName);
            }
        }
    }

    /**
     * Has no body. onProgress calls it at most once per second, when it broadcasts.
     */
    private void onProgressTick(long totalBytes, long soFarBytes) {
    }

    /**
     * Resets backoff and pending-restart marks for every path at once.
     */
    public static void clearCache() {
        if (sTaskInfoCache != null) {
            sTaskInfoCache.clear();
        }
    }

    /**
     * Per instance. It throttles progress broadcasts in onProgress to one per second.
     */
    private long lastProgressUpdateTime = System.currentTimeMillis();
    /**
     * Per instance. It throttles onTaskFinished calls during progress to one per 350 ms.
     */
    private long lastCallbackTime = System.currentTimeMillis();

    /**
     * Called only from onTaskComplete, and only when the app context is non-null, after counters
     * are saved.
     */
    public abstract void onDownloadCompleted(Context context, DownloadTask downloadTask);

    public abstract void onTaskUpdate(DownloadTask downloadTask);

    /**
     * Called throttled during progress, on completion, and on pause when the manager reports
     * status -2.
     */
    public abstract void onTaskFinished(DownloadTask downloadTask);

    private void onPending(DownloadTask task) {
        Logger.d(StringDecoder.remove(""), new Object[0]);
        EventBus.getDefault().post(new DownloadInfo(task));
        // Registers the task by path so DownloadRegistry lists it as active.
        DownloadRegistry.getInstance().put(task.getPath(), task);
        onTaskUpdate(task);
    }

    // Delay in milliseconds; starts at 8 seconds and doubles for every further retry of the same path.
    private long getRetryDelayMillis(String path) {
        // The field is not final, so it is rebuilt here if something set it to null.
        if (sTaskInfoCache == null) {
            sTaskInfoCache = new HashMap<>();
        }
        // Worked trace for one path: the first call stores 8 and returns 8000, the second returns
        // 16000, the third 32000. An empty path returns 8000 and stores nothing, so it never
        // grows.
        long delaySeconds = 8L;
        if (!TextUtils.isEmpty(path)) {
            DelayState delayState = sTaskInfoCache.get(path);
            if (delayState == null) {
                delayState = new DelayState();
                sTaskInfoCache.put(path, delayState);
                delaySeconds = 8L;
            } else {
                delaySeconds = delayState.getDelay();
                delaySeconds *= 2;
            }
            // If doubling has gone so far that the product in milliseconds wraps to zero or below,
            // the backoff restarts at 8 s.
            if (delaySeconds * 1000L <= 0L) {
                delaySeconds = 8;
            }
            delayState.setDelay(delaySeconds);
        }
        return delaySeconds * 1000L;
    }

    private void onStarted(DownloadTask task) {
        Logger.d(StringDecoder.remove(""), new Object[0]);
        EventBus.getDefault().post(new DownloadInfo(task));
        DownloadRegistry.getInstance().put(task.getPath(), task);
        onTaskUpdate(task);
    }

    private void onProgress(DownloadTask task, long soFarBytes, long totalBytes) {
        // Stores the byte count only if none is saved for this path yet.
        if (!FileSizeUtils.exists(task.getPath())) {
            FileSizeUtils.save(task.getPath(), soFarBytes);
        }
        // Broadcasts and refreshes the registry at most once per second. Other ticks only save the
        // byte count.
        if (System.currentTimeMillis() - lastProgressUpdateTime >= 1000L) {
            lastProgressUpdateTime = System.currentTimeMillis();
            onProgressTick(totalBytes, soFarBytes);
            EventBus.getDefault().post(new DownloadInfo(task));
            DownloadRegistry.getInstance().put(task.getPath(), task);
        } else {
            FileSizeUtils.save(task.getPath(), soFarBytes);
        }
        if (System.currentTimeMillis() - lastCallbackTime >= 350L) {
            lastCallbackTime = System.currentTimeMillis();
            onTaskFinished(task);
        }
        // Any progress shows the connection works, so the path's backoff and pending-restart mark
        // are cleared.
        removeCachedInfo(task.getPath());
    }

    /**
     * Unlike the other handlers, it leaves the registry entry untouched.
     */
    private void onWarn(DownloadTask downloadTask) {
        Logger.d(StringDecoder.remove(""), new Object[0]);
        EventBus.getDefault().post(new DownloadInfo(downloadTask));
        onTaskUpdate(downloadTask);
    }

    /**
     * Order matters. onCompleted casts and reports the Record first. Then the task is broadcast,
     * removed from the registry and persisted, the hook runs, and the per-path size and error
     * caches are cleared.
     */
    private void onTaskComplete(DownloadTask task) {
        Logger.d(StringDecoder.remove(""), new Object[0]);
        onCompleted(task);
        EventBus.getDefault().post(new DownloadInfo(task));
        DownloadRegistry.getInstance().remove(task.getPath());
        DownloadRegistry.getInstance().flush(AppContextHolder.getContext());
        onTaskFinished(task);
        FileTypeHelper.removeCached(AppContextHolder.getContext(), task.getPath());
        FileSizeUtils.clear(task.getPath());
        Context context = AppContextHolder.getContext();
        if (context != null) {
            // While the rate count is below 10, each completion adds one to the download count.
            // After that, the error count is raised only while it is below 1, so it stops at 1.
            if (SettingsStore.getInstance(context).getRateCount() < 10) {
                SettingsStore.getInstance(context).setDownloadCount(SettingsStore.getInstance(context).getDownloadCount() + 1);
                SettingsStore.getInstance(context).saveSettings(context);
            } else {
                if (SettingsStore.getInstance(context).getErrorCount() < 1) {
                    SettingsStore.getInstance(context).setErrorCount(SettingsStore.getInstance(context).getErrorCount() + 1);
                    SettingsStore.getInstance(context).saveSettings(context);
                }
            }

            onDownloadCompleted(context, task);
        }
        removeCachedInfo(task.getPath());
    }

    /**
     * Drops the task from the registry and persists it. It calls onTaskFinished only when the
     * manager's status for this id and path is -2, then clears the per-path caches and backoff.
     */
    private void onPaused(DownloadTask task) {
        Logger.d(StringDecoder.remove(""), new Object[0]);
        EventBus.getDefault().post(new DownloadInfo(task));
        DownloadRegistry.getInstance().remove(task.getPath());
        DownloadRegistry.getInstance().flush(AppContextHolder.getContext());
        int status = DownloadManager.getInstance().getStatus(task.getId(), task.getPath());
        if (status == -2) {
            onTaskFinished(task);
        }
        FileSizeUtils.clear(task.getPath());
        FileTypeHelper.removeCached(AppContextHolder.getContext(), task.getPath());
        removeCachedInfo(task.getPath());
    }

    /**
     * Requires the task tag to be a Record, as startDownload sets it. Another tag type throws
     * ClassCastException, and nothing here catches it.
     */
    private void onCompleted(DownloadTask downloadTask) {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            ConditionChecker.markStart(context, LinkUtils.normalize(((Record) downloadTask.getTag()).getFatherLink()));
            ReportUtils.reportRecordStatus(context, (Record) downloadTask.getTag(), 1);
            // Runs the path cleanup only when auto-save is enabled.
            if (SettingsStore.getInstance(context).isAutoSave()) {
                ConditionChecker.cleanupPath(context, downloadTask.getPath());
            }
            SettingsStore.getInstance(context).setLaunchCount(SettingsStore.getInstance(context).getLaunchCount() + 1);
            SettingsStore.getInstance(context).setCounter(SettingsStore.getInstance(context).getCounter() + 1);
            SettingsStore.getInstance(context).addId(downloadTask.getId());
            SettingsStore.getInstance(context).saveSettings(context);
            EventBus.getDefault().post(new LayoutChangeEvent());
            RecordDao.getInstance().updateFileType(context, downloadTask.getFileName(), 2);
            // Either posts a RecordAddedEvent or shows a toast with the file name, never both.
            if (ActivityStateUtils.isCompletionEventEnabled(AppContextHolder.getContext())) {
                EventBus.getDefault().post(new RecordAddedEvent((Record) downloadTask.getTag()));
            } else {
                ToastUtils.showToast(context, context.getString(R.string.downloaded, ((Record) downloadTask.getTag()).getFileName()), 1);
            }
            ReportUtils.sendReport(context, StringDecoder.remove(""), ConditionChecker.formatSize(context, downloadTask.getTotalBytesAsInt()));
            ReportUtils.reportDownloadCompleted(context);
            Record record = (Record) downloadTask.getTag();
            ReportUtils.sendPairReportA(context, record.getFatherLink(), record.getDownloadLink());
            // 3145728 bytes is 3 × 1024 × 1024, so the extra report is sent only for files under 3
            // MiB.
            if (downloadTask.getTotalBytesAsInt() < 3145728L) {
                ReportUtils.sendPairReportB(context, record.getFatherLink(), record.getDownloadLink());
            }
        }
    }

    /**
     * Clears the saved size and broadcasts on each engine retry. It schedules a delayed restart
     * only on the first retry, so later retries of the same run do not queue more messages.
     */
    private void onRetry(DownloadTask task, int retryingTimes) {
        Logger.d(StringDecoder.remove("") + retryingTimes + StringDecoder.remove("") + task.getFileName(), new Object[0]);
        FileSizeUtils.clear(task.getPath());
        EventBus.getDefault().post(new DownloadInfo(task));
        onTaskUpdate(task);
        if (retryingTimes == 1) {
            scheduleDelayedRetry(task);
        }
    }

    private void onConnected(DownloadTask task, boolean isContinue) {
        Logger.d(StringDecoder.remove("") + isContinue, new Object[0]);
        EventBus.getDefault().post(new DownloadInfo(task));
        DownloadRegistry.getInstance().put(task.getPath(), task);
        onTaskUpdate(task);
        // Drops any error text that onError cached for this path.
        FileTypeHelper.removeCached(AppContextHolder.getContext(), task.getPath());
    }

    /**
     * Schedules a later restart of the task's Record. It runs only when the current time is past
     * the settings' next-allowed time and the backoff is under one day.
     */
    private void scheduleDelayedRetry(DownloadTask downloadTask) {
        if (messageHandler == null) {
            messageHandler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    Context context = AppContextHolder.getContext();
                    if (context != null) {
                        Record record = (Record) message.obj;
                        if (record != null) {
                            // Restarts only if the path is still marked in sTaskInfoCache, meaning
                            // no progress, completion or pause cleared it meanwhile, and the
                            // next-allowed time has passed by the time the message fires.
                            if (isCached(record.getFilePath(context))
                                    && System.currentTimeMillis() > SettingsStore.getInstance(context).getNextAllowedTime()) {
                                startDownload(AppContextHolder.getContext(), record, true);
                            }
                        }
                    }
                }
            };
        }
        if (messageHandler != null) {
            if (System.currentTimeMillis() > SettingsStore.getInstance(AppContextHolder.getContext()).getNextAllowedTime()) {
                // Each call doubles the stored backoff, even when the message is then dropped by
                // the cap below.
                long delay = getRetryDelayMillis(downloadTask.getPath());
                // With backoff from 8 s doubling, delays from 8 s up to 65536 s (65,536,000 ms)
                // are scheduled. The next step, 131072 s, reaches one day and is dropped.
                if (delay < 86400000L) {
                    Message message = Message.obtain();
                    // The handler reads the Record back from Message.obj.
                    message.obj = downloadTask.getTag();
                    messageHandler.sendMessageDelayed(message, delay);
                    ReportUtils.sendReport(AppContextHolder.getContext(), StringDecoder.remove(""), StringDecoder.remove("") + delay + StringDecoder.remove("") + downloadTask.getFileName());
                }
            }
        }
    }

    /**
     * Synchronized so that restarts coming from the Handler, onError and the fallbacks do not
     * build tasks at the same time on one instance.
     */
    public synchronized void startDownload(Context context, Record record, boolean fromRetry) {
        String copyLink;
        if (!DownloadManager.getInstance().isInitialized()) {
            DownloadManager.getInstance().initialize();
        }
        // Engine auto-retry is off when caching is enabled or when CoreService.X returns true for
        // the father link.
        boolean autoRetry = !SettingsStore.getInstance(context).isCacheEnabled();
        if (CoreService.X(context, record.getFatherLink())) {
            autoRetry = false;
        }
        final DownloadTask task = DownloadManager.getInstance().createTask(record.getDownloadLink());
        task.setFilename(record.getFilePath(context));
        task.setTag(record);
        task.setAutoRetry(autoRetry);
        // onError compares this value with 2 to decide whether to go on to retries and reports.
        task.setCallbackProgressTimes(2);
        task.setMinIntervalUpdateSpeed(10000);
        task.setSyncCallback(1000);
        // The extra fixed header is added only when the file path contains a certain marker.
        boolean needsExtraHeader = record.getFilePath(context).contains(StringDecoder.remove(""));
        if (needsExtraHeader) {
            copyLink = StringDecoder.remove("");
            task.addHeader(copyLink, StringDecoder.remove(""));
        }
        // The refer URL and the cookies are each sent only when present and not disabled for this
        // father link in BaseConfig.
        if (!TextUtils.isEmpty(record.getReferUrl())) {
            if (!BaseConfig.isReferDisabled(context, record.getFatherLink())) {
                task.addHeader(StringDecoder.remove(""), record.getReferUrl());
            }
        }
        if (!TextUtils.isEmpty(record.getCookies())) {
            if (!BaseConfig.isCookieDisabled(context, record.getFatherLink())) {
                task.addHeader(StringDecoder.remove(""), record.getCookies());
            }
        }

        // User-agent header only when a remote key is configured. The record's own value wins.
        // Otherwise the remote value is used if the link matches a rule, and an empty value if
        // not.
        String userAgentKey = RemoteSettings.getUserAgentKey(context);
        if (!TextUtils.isEmpty(userAgentKey)) {
            if (TextUtils.isEmpty(record.getUserAgent())) {
                if (ActivityStateUtils.matchesRule(context, record.getDownloadLink())) {
                    task.addHeader(RemoteSettings.getUserAgentKey(context), RemoteSettings.getUserAgentValue(context));
                } else {
                    task.addHeader(RemoteSettings.getUserAgentKey(context), "");
                }
            } else {
                task.addHeader(RemoteSettings.getUserAgentKey(context), record.getUserAgent());
            }
        }

        // The task is queued before its listener is attached and before the manager is started
        // with that listener.
        task.asInQueueTask().enqueue();

        // Returns the existing static listener if one is set, so every task shares one listener.
        sListener = createListener();
        task.setListener(sListener);
        DownloadManager.getInstance().enqueue(sListener, false);
        // The registry is keyed by file path, the same key the handlers above use.
        DownloadRegistry.getInstance().put(record.getFilePath(context), task);
        DownloadRegistry.getInstance().refresh(AppContextHolder.getContext());
        // Sort order for a positive quality: equal to the first cached entry's quality gives
        // 10000, otherwise the quality itself. Example: 720 with a first entry of 720 gives 10000;
        // 720 with a first entry of 1080 gives 720.
        if (record.getVideoQuality() > 0) {
            ArrayList<com.liulishuo.filedownloader.vo.a> entries = DownloadCache.getInstance().getTasks(record.getFatherLink());
            if (entries != null && entries.size() > 0) {
                com.liulishuo.filedownloader.vo.a first = entries.get(0);
                if (record.getVideoQuality() == first.getQuality()) {
                    SettingsStore.getInstance(context).setSortOrder(10000);
                } else {
                    SettingsStore.getInstance(context).setSortOrder(record.getVideoQuality());
                }
            } else {
                SettingsStore.getInstance(context).setSortOrder(record.getVideoQuality());
            }
        }
    }

    /**
     * Clears registry and caches for the failed task. It may then schedule a restart, re-parse the
     * page, send reports, and try the single-thread and new-folder fallbacks.
     */
    private void onError(DownloadTask task, Throwable error) {
        try {
            Record record = (Record) task.getTag();
            DownloadRegistry.getInstance().remove(task.getPath());
            DownloadRegistry.getInstance().flush(AppContextHolder.getContext());
            // A null error gives an empty message, so the contains checks below are skipped.
            String message = error == null ? "" : error.getMessage();
            boolean knownCause = !TextUtils.isEmpty(message) && message.contains(StringDecoder.remove(""));
            FileTypeHelper.putCached(AppContextHolder.getContext(), task.getPath(), message);
            onTaskUpdate(task);
            FileSizeUtils.clear(task.getPath());
            // Goes on past this point only if the task uses 2 progress callbacks, or the cause is
            // known, or the engine gave up retrying. Otherwise only the clean-up above has run.
            if (!(task.getCallbackProgressTimes() == 2)) {
                if (!knownCause && !(error instanceof FileDownloadGiveUpRetryException)) {
                    return;
                }
            }
            scheduleDelayedRetry(task);
            ConditionChecker.markFailure(AppContextHolder.getContext(), LinkUtils.normalize(record.getFatherLink()));
            ReportUtils.reportFatherLinkStatus(AppContextHolder.getContext(), record, 2, message);
            // When a retry is allowed, backoff is reset, partial data may be cleared, and the
            // cached parse is dropped. The father link is then re-parsed: through the page loader
            // on odd retry numbers when page retry and injection are enabled, otherwise through
            // CoreService. Example: retry 1 or 3 uses the loader; retry 2 uses reparse.
            if (TaskChecker.canRetry(AppContextHolder.getContext(), record)) {
                removeCachedInfo(task.getPath());
                if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.remove(""))) {
                    DownloadManager.getInstance().clear(DownloadUtils.generateId(task.getUrl(), task.getPath()), task.getPath());
                }
                DownloadCache.getInstance().remove(record.getFatherLink());
                if (ActivityStateUtils.isPageRetryEnabled(AppContextHolder.getContext()) && JsInjectionConfig.shouldInject(AppContextHolder.getContext(), record.getFatherLink()) && (record.getRetryNumbers() % 2) == 1) {
                    VideoPageLoader.getInstance().loadTask(AppContextHolder.getContext(), new RetryObj(record.getFatherLink(), record.getVideoQuality(), record.getId()));
                } else {
                    CoreService.reparse(AppContextHolder.getContext(), new RetryObj(record.getFatherLink(), record.getVideoQuality(), record.getId()));
                }
                ReportUtils.sendReport(AppContextHolder.getContext(), StringDecoder.remove(""), StringDecoder.remove(""));
                ErrorReporter2.getInstance().reportMessage(AppContextHolder.getContext(), StringDecoder.remove("") + record.getFileName());
                ReportUtils.sendTripleReportC(AppContextHolder.getContext(), record.getFatherLink(), record.getDownloadLink(), message);
            }
            Logger.d(StringDecoder.remove("") + message, new Object[0]);
            // Diagnostic reports go out only for unknown causes. They split on whether any bytes
            // had been downloaded.
            if (!knownCause) {
                ReportUtils.sendReport(AppContextHolder.getContext(), StringDecoder.remove(""), StringDecoder.remove("") + message);
                ReportUtils.sendReport(AppContextHolder.getContext(), StringDecoder.remove(""), record.getFatherLink() + StringDecoder.remove("") + task.getUrl());
                ReportUtils.sendReport(AppContextHolder.getContext(), StringDecoder.remove(""), record.getFatherLink());
                ReportUtils.sendReport(AppContextHolder.getContext(), StringDecoder.remove(""), LinkUtils.normalize(task.getUrl()));
                if (task.getLargeFileSoFarBytes() == 0L) {
                    ReportUtils.sendTripleReportA(AppContextHolder.getContext(), record.getFatherLink(), record.getDownloadLink(), message);
                } else {
                    ReportUtils.sendTripleReportB(AppContextHolder.getContext(), record.getFatherLink(), record.getDownloadLink(), message);
                }
            }
            if (record.getRetryNumbers() > ActivityStateUtils.getMaxRetries(AppContextHolder.getContext())) {
                ReportUtils.sendReport(AppContextHolder.getContext(), StringDecoder.remove(""), LinkUtils.normalize(record.getFatherLink()));
                ReportUtils.sendReport(AppContextHolder.getContext(), StringDecoder.remove(""), StringDecoder.remove("") + record.getFatherLink() + StringDecoder.remove("") + record.getDownloadLink() + StringDecoder.remove("") + record.getVideoQuality() + StringDecoder.remove("") + message);
            }
            if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.remove(""))) {
                ToastUtils.showToast(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.not_enough_space).toLowerCase(), 1);
            }
            ErrorReporter2.getInstance().reportMessage(AppContextHolder.getContext(), StringDecoder.remove("") + message + StringDecoder.remove("") + task.getUrl() + StringDecoder.remove("") + task.getPath());
            // Both fallbacks are tried in order. Each has its own guards, so usually at most one
            // acts.
            retryWithSingleThread(AppContextHolder.getContext(), record, task, message);
            startDownloadDir(AppContextHolder.getContext(), record, task, message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            EventBus.getDefault().post(new DownloadInfo(task));
        }

    }

    /**
     * Counts qualifying server errors on the record. On the third, if at most 1% is downloaded, it
     * switches to one thread and restarts from scratch. Example: total 50,000,000 gives a limit of
     * 500,000, so 300,000 bytes qualifies. Setting the count to 4 blocks any further attempt. If
     * over 1% at the third error, the fourth error raises the count to 4 and the guard stops it
     * too.
     */
    private void retryWithSingleThread(Context context, Record record, DownloadTask task, String errorMessage) {
        if (context == null) {
            return;
        }
        if (record == null) {
            return;
        }
        if (task == null) {
            return;
        }
        if (!ActivityStateUtils.isSingleThreadFallbackEnabled(context)) {
            return;
        }
        if (record.getThreadNum() == 1) {
            return;
        }
        if (record.getServerErrorCount() >= 4) {
            return;
        }
        if (!FileTypeHelper.isSpecialScheme(errorMessage)) {
            return;
        }
        record.setServerErrorCount(record.getServerErrorCount() + 1);
        if (record.getServerErrorCount() == 3) {
            long soFarBytes = task.getLargeFileSoFarBytes();
            long totalBytes = task.getTotalBytesAsInt();

            // Float division, so totals that are not multiples of 100 are compared exactly. A
            // total of 0 qualifies only when nothing is downloaded.
            if (soFarBytes <= (totalBytes / 100.0F)) {
                record.setThreadNum(1);
                record.setServerErrorCount(4);
                RecordDao.getInstance().updateOther(context, record);
                DownloadManager.getInstance().clear(DownloadUtils.generateId(task.getUrl(), task.getPath()), task.getPath());
                startDownload(AppContextHolder.getContext(), record, false);
                ReportUtils.sendReport(context, StringDecoder.remove(""), record.getDownloadLink());
            }
        }
    }

    /**
     * Only on API level 30 and up, and only for one exact error message. Picks a writable folder
     * and, if it differs from the record's folder, saves it and restarts the download there.
     */
    private void startDownloadDir(Context context, Record record, DownloadTask task, String message) {
        if (context == null) {
            return;
        }
        if (record == null) {
            return;
        }
        if (task == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }
        if (!message.equals(StringDecoder.remove(""))) {
            return;
        }
        ReportUtils.sendReport(context, StringDecoder.remove(""), Build.MODEL + StringDecoder.remove("") + ActivityStateUtils.getNetworkType(context));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), StringDecoder.remove(""));
        File documentsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), StringDecoder.remove(""));
        // Order of choice: a subfolder of public Downloads, then of public Documents, then
        // app-specific external Downloads, then a path under the cache dir when that is null. The
        // first two are probed, which also creates them.
        if (!this.ableOpenDir(dir)) {
            if (this.ableOpenDir(documentsDir)) {
                dir = documentsDir;
            } else {
                dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (dir == null) {
                    dir = new File(context.getCacheDir().getAbsolutePath() + StringDecoder.remove(""));
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                    if (!dir.isDirectory()) {
                        dir.mkdirs();
                    }
                }
            }
        }
        // If the record already uses the chosen folder, moving would not help, so only a report is
        // sent.
        if (TextUtils.equals(record.getFileDir(), dir.getAbsolutePath())) {
            ReportUtils.sendReport(context, StringDecoder.remove(""), Build.MODEL + StringDecoder.remove("") + ActivityStateUtils.getNetworkType(context) + StringDecoder.remove("") + record.getFileDir() + StringDecoder.remove("") + record.getFileName());
        } else {
            record.setFileDir(dir.getAbsolutePath());
            RecordDao.getInstance().updateOther(context, record);
            SettingsStore.getInstance(context).setDownloadFolder(dir.getAbsolutePath());
            SettingsStore.getInstance(context).saveSettings(context);
            // Partial data under the old id is cleared before restarting, since the path and id
            // change.
            DownloadManager.getInstance().clear(DownloadUtils.generateId(task.getUrl(), task.getPath()), task.getPath());
            startDownload(AppContextHolder.getContext(), record, false);
        }
    }

    private DownloadListener createListener() {
        if (sListener != null) {
            return sListener;
        }

        // Each override drops the extra engine arguments, such as etag, byte counts and error, and
        // forwards to the matching handler on the instance that created the listener.
        return sListener = new DownloadListener() {
            @Override
            protected void onConnected(DownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes) {
                DownloadStatusHandler.this.onConnected(task, isContinue);
            }

            @Override
            protected void onPending(DownloadTask task, long soFarBytes, long totalBytes) {
                DownloadStatusHandler.this.onPending(task);
            }

            @Override
            protected void onStarted(DownloadTask task) {
                DownloadStatusHandler.this.onStarted(task);
            }

            @Override
            protected void onWarn(DownloadTask task) {
                DownloadStatusHandler.this.onWarn(task);
            }

            @Override
            protected void onPaused(DownloadTask task, long soFarBytes, long totalBytes) {
                DownloadStatusHandler.this.onPaused(task);
            }

            @Override
            protected void onTaskComplete(DownloadTask task) {
                DownloadStatusHandler.this.onTaskComplete(task);
            }

            @Override
            protected void onProgress(DownloadTask task, long soFarBytes, long totalBytes) {
                DownloadStatusHandler.this.onProgress(task, soFarBytes, totalBytes);
            }

            @Override
            protected void onError(DownloadTask task, Throwable error) {
                DownloadStatusHandler.this.onError(task, error);
            }

            @Override
            protected void onRetry(DownloadTask task, Throwable error, int retryingTimes, long soFarBytes) {
                DownloadStatusHandler.this.onRetry(task, retryingTimes);
            }
        };
    }

    /**
     * Empty paths count as not cached.
     */
    private boolean isCached(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return sTaskInfoCache != null && sTaskInfoCache.containsKey(filePath);
        }
        return false;
    }

    /**
     * Creates the folder if missing, with a second mkdirs if it is still not a directory.
     * Writability is tested by creating and deleting a probe file. Only an exception gives false;
     * a false return from createNewFile, such as for an existing file, still gives true.
     */
    private boolean ableOpenDir(File path) {
        boolean result;
        try {
            if (!path.exists()) {
                path.mkdirs();
                if (!path.isDirectory()) {
                    path.mkdirs();
                }
            }
            File testFile = new File(path.getAbsolutePath(), StringDecoder.remove(""));
            testFile.createNewFile();
            testFile.delete();
            result = true;
        } catch (Exception error) {
            error.printStackTrace();
            result = false;
        }
        return result;
    }

}
