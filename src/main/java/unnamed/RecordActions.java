/*
 * Gathers the record operations around the downloader. startDownload stamps the record, stores it,
 * queues it and bumps the downloading counter. deleteRecord pauses any running task, clears the
 * downloader state and the notification, removes the row, the file and its temp file, and posts a
 * RecordRemovedEvent. The shared DownloadStatusHandler sends progress to NotificationHelper and
 * completions to the home screen's handler. init must set that handler first; until then
 * completions are dropped.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.supprot.design.widgit.vo.Record;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import hd.video.player.videoplayer.R;

/**
 * What is done to a record: start its download, delete it. The downloader tells the home screen (message 8 on
 * its handler) when a download is done and keeps the progress notification.
 */
public class RecordActions {
    /**
     * Set by init; static so the shared downloader can reach the home screen's handler.
     */
    private static Handler handler;

    public static final DownloadStatusHandler downloader = new DownloadStatusHandler() {
        @Override
        public void onDownloadCompleted(Context context, DownloadTask downloadTask) {
            if (handler != null) {
                // Message 8 carries the task's tag as its object.
                handler.obtainMessage(8, downloadTask.getTag()).sendToTarget();
            }
        }

        @Override
        public void onTaskUpdate(DownloadTask downloadTask) {
            // AppContextHolder supplies a context because these callbacks receive none.
            NotificationHelper.getInstance().showNotification(AppContextHolder.getContext(), downloadTask);
        }

        @Override
        public void onTaskFinished(DownloadTask downloadTask) {
            NotificationHelper.getInstance().refreshNotification(AppContextHolder.getContext(), downloadTask);
        }
    };

    public static void init(Activity activity, Handler homeHandler) {
        handler = homeHandler;
    }

    public static void startDownload(Context context, Record record) {
        // The time is set before the insert so the stored row carries it.
        record.setTime(System.currentTimeMillis());
        RecordDao.getInstance().insertRecord(context, record);
        downloader.startDownload(context, record, false);
        DownloadingCounter.getInstance().increase(context);
    }

    public static void markExist(Context context, Record record) {
        startDownload(context, record);
    }

    public static void showResult(Activity activity, boolean isRate) {
        // A true isRate leaves out the "download added" toast.
        if (!isRate) {
            ToastUtils.showToast(activity, activity.getString(R.string.download_added), 0);
        }
    }

    public static void deleteRecord(Context context, Record record) {
        // The running task is found by file path and paused first, so it stops writing before its
        // file is removed.
        DownloadTask task = DownloadRegistry.getInstance().get(record.getFilePath(context));
        if (task != null) {
            task.pause();
        }
        // FileDownloader's id from link and path; the same id keys the downloader state and the
        // notification.
        int id = FileDownloadUtils.generateId(record.getDownloadLink(), record.getFilePath(context));
        DownloadManager.getInstance().clear(id, record.getFilePath(context));
        NotificationHelper.getInstance().cancelNotification(context, id);
        RecordDao.getInstance().deleteRecord(context, record.getId());
        new File(record.getFilePath(context)).delete();
        // The partial-download temp file for that path is removed as well.
        new File(PathUtils.getTempPath(record.getFilePath(context))).delete();
        EventBus.getDefault().post(new RecordRemovedEvent(record));
    }

    public static void onDownloadStarted(Activity activity) {
        showResult(activity, false);
    }

    // the page a record came from, opened in the browser
    public static void openLink(Activity activity, String url, boolean newTab) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setPackage keeps the link inside this app rather than offering other browsers.
        intent.setPackage(activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // the download records' summary a review is sent with
    public static String getRecordInfo(Context context) {
        // Record count, a slash, then the stored counter, e.g. 12/30.
        return RecordDao.getInstance().getCount(context) + "/" + SettingsStore.getInstance(context).getCounter();
    }

    public static String getLanguage(Context context) {
        return ActivityStateUtils.getLanguageTag(context);
    }
}
