/*
 * Shows and updates one notification per download task, built from custom RemoteViews and keyed by
 * the task id. showNotification and refreshNotification both lead to updateNotification, which
 * reuses a builder per id from the builders map, fills a progress layout or, for status -3, a
 * completion layout, and posts it. At most one task at a time, recorded in the static
 * foregroundId, has its notification handed to DownloadManager.startForeground; clearForeground
 * and cancelNotification give that slot back. The manager and channels are created lazily and
 * shared through the single instance.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.supprot.design.widgit.vo.Record;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.BaseActivity;
import androidx.core.app.NotificationCompat;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.five.activity.BridgeFinishActivity;
import hd.video.player.videoplayer.five.activity.BridgeProgressActivity;
import hd.video.player.videoplayer.five.activity.HandleDownloadActivity;

import java.util.HashMap;
import java.util.Random;

public class NotificationHelper {
    /**
     * Cached on first use by getManager, so the Context of the first call supplies it.
     */
    private NotificationManager notificationManager;
    private Random random = new Random();
    /**
     * Builders reused across updates of one task; removing an entry makes the next update start
     * from a fresh builder.
     */
    private HashMap<Integer, NotificationCompat.Builder> builders;
    private static NotificationHelper instance;
    /**
     * Lets createChannels register the channels only once per instance.
     */
    private boolean channelsCreated;
    /**
     * Id of the task whose notification runs the foreground service, or 0 when none does; task ids
     * of 0 are refused, so 0 can mean empty.
     */
    private static int foregroundId = 0;

    private NotificationHelper() {
    }

    /**
     * Creates the shared instance on the first call and returns it afterwards.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * The map exists only after some task has been shown, so cancelNotification does nothing
     * before that.
     */
    private void ensureBuilders() {
        if (this.builders == null) {
            builders = new HashMap<Integer, NotificationCompat.Builder>(3);
        }
    }

    /**
     * Picks sub, content and progress texts from the status byte, lays them into a RemoteViews,
     * then posts the result either as a plain notification or as the foreground-service
     * notification. An id of 0 is ignored because 0 marks an empty foreground slot.
     */
    private void updateNotification(Context context, DownloadTask task) {
        if (task == null || context == null || task.getId() == 0) {
            return;
        }
        ensureBuilders();
        // A reused builder keeps settings from earlier updates, such as the auto-cancel and
        // content intent set for status -3.
        NotificationCompat.Builder builder = builders.get(task.getId());
        if (builder == null) {
            builder = createBuilder(context, task.getId(), getDisplayName(task));
            builders.put(task.getId(), builder);
        }
        String contentText = "";
        String subText = "";
        String progressText = "";
        byte status = task.getStatus();
        // Statuses 10 and 11 take the same text as status 1 and skip the switch.
        if (status == 10 || status == 11) {
            subText = context.getString(2131821316);
        } else {
            switch (status) {
                case -1:
                    // a failed task gives the foreground slot back, as a finished one does
                    clearForeground(context, task.getId());
                case -4:
                    subText = context.getString(2131820802);
                    break;
                // Status -3 sets its content text directly, cancels on tap, opens
                // BridgeFinishActivity and releases the foreground slot.
                case -3:
                    builder.setContentText(context.getString(2131820831));
                    builder.setAutoCancel(true);
                    builder.setContentIntent(PendingIntent.getActivity(context, 0,
                            new Intent(context, BridgeFinishActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
                    clearForeground(context, task.getId());
                    break;
                // The size line is bytes so far, a decoded separator, then total bytes.
                case -2:
                case 0:
                    subText = context.getString(2131821065);
                    contentText = Formatter.formatFileSize(context, task.getLargeFileSoFarBytes())
                            + StringDecoder.decode("")
                            + Formatter.formatFileSize(context, task.getTotalBytesAsInt());
                    break;
                case 1:
                    subText = context.getString(2131821316);
                    break;
                case 2:
                case 6:
                    subText = context.getString(2131820709);
                    break;
                case 3:
                case 4:
                    // Speed comes from FileSizeUtils first; a zero result falls back to
                    // task.getSpeed() times 1024.
                    long speed = FileSizeUtils.getFileSize(task.getPath(), task.getLargeFileSoFarBytes());
                    if (speed == 0) {
                        speed = task.getSpeed() * 1024;
                    }
                    if (random == null) {
                        random = new Random();
                    }
                    // pg is a random whole number from 30 to 69, drawn anew on each update; with a
                    // speed of 2000 bytes and pg 45 the progress text shows the size of
                    // 2000*45/100 = 900 bytes.
                    int pg = 30 + random.nextInt(40);
                    subText = Formatter.formatFileSize(context, speed) + StringDecoder.decode("");

                    progressText = StringDecoder.decode("") + Formatter.formatFileSize(context, speed * pg / 100) + StringDecoder.decode("");
                    contentText = Formatter.formatFileSize(context, task.getLargeFileSoFarBytes()) + StringDecoder.decode("")
                            + Formatter.formatFileSize(context, task.getTotalBytesAsInt());
                    break;
                case 5:
                    subText = context.getString(2131821148);
                    break;
                default:
                    break;
            }
        }

        int largeProgress = (task.getTotalBytesAsInt() < 0) ? -1
                : ((task.getTotalBytesAsInt() == 0) ? 0 : 1);
        // The tag is cast to Record and dereferenced below for its file type and speed-up flag.
        Record record = (Record) task.getTag();
        RemoteViews remoteViews;
        // The completion layout picks its icon by the record's file type, and type 2 shows the
        // install text instead of the play text.
        if (task.getStatus() == -3) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.complete_notification);
            switch (record.getFileType()) {
                case 2:
                    remoteViews.setImageViewResource(R.id.icon, R.drawable.boot_added_apk);
                    break;
                case 3:
                    remoteViews.setImageViewResource(R.id.icon, R.drawable.boot_added_aduio);
                    break;
                case 4:
                    remoteViews.setImageViewResource(R.id.icon, R.drawable.boot_added_doc);
                    break;
                case 5:
                    remoteViews.setImageViewResource(R.id.icon, R.drawable.boot_added_excel);
                    break;
                case 6:
                    remoteViews.setImageViewResource(R.id.icon, R.drawable.boot_added_ppt);
                    break;
                case 7:
                    remoteViews.setImageViewResource(R.id.icon, R.drawable.boot_added_zip);
                    break;
                default:
                    remoteViews.setImageViewResource(R.id.icon, R.drawable.boot_added_other);
                    break;
            }
            if (record.getFileType() == 2) {
                remoteViews.setTextViewText(R.id.desc, context.getString(R.string.dl_install));
            } else {
                remoteViews.setTextViewText(R.id.desc, context.getString(R.string.dl_play));
            }
            remoteViews.setTextViewText(R.id.title, context.getString(R.string.dl_error));
            remoteViews.setTextViewText(R.id.notifyDesc, getDisplayName(task));
            // Only when no BaseActivity is visible and the completion alert setting is on does the
            // builder get sound, another channel, and a tap target on desc opening
            // HandleDownloadActivity with the record; the task id as request code keeps each
            // task's PendingIntent separate.
            if (!BaseActivity.isVisible && ActivityStateUtils.isCompleteAlertEnabled(context)) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
                builder.setChannelId(StringDecoder.decode(""));
                Intent newIntent = new Intent(context, HandleDownloadActivity.class);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                newIntent.putExtra(StringDecoder.decode(""), 2);
                newIntent.putExtra(StringDecoder.decode(""), record);
                remoteViews.setOnClickPendingIntent(R.id.desc,
                        PendingIntent.getActivity(context, task.getId(), newIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.simple_notification);
            remoteViews.setTextViewText(R.id.notifyDesc, getDisplayName(task));
            // The speed-up flag sets the status text color and which group of progress bars is
            // visible.
            if (record.isbSpeedUp()) {
                remoteViews.setTextColor(R.id.notifyName, context.getResources().getColor(R.color.bg_color));
            } else {
                remoteViews.setTextColor(R.id.notifyName, context.getResources().getColor(R.color.c_black));
            }
            remoteViews.setTextViewText(R.id.notifyName, subText);
            remoteViews.setTextViewText(R.id.notifySize, contentText);
            remoteViews.setTextViewText(R.id.notifySpeed, progressText);
            // Percent is bytes so far times 100 over the total, truncated: 512 of 2048 gives 25; a
            // total of 0 or less leaves it 0.
            int percent = 0;
            if (task.getTotalBytesAsInt() > 0) {
                percent = (int) (task.getLargeFileSoFarBytes() * 100d / task.getTotalBytesAsInt());
            }
            if (record.isbSpeedUp()) {
                remoteViews.setViewVisibility(R.id.progressContainer, View.GONE);
                remoteViews.setViewVisibility(R.id.progressSpeedContainer, View.VISIBLE);
                remoteViews.setProgressBar(R.id.progressBar1, 100, percent, false);
                remoteViews.setProgressBar(R.id.progressBar2, 100, percent, false);
                remoteViews.setProgressBar(R.id.progressBar3, 100, percent, false);
                remoteViews.setProgressBar(R.id.progressBar4, 100, percent, false);
                remoteViews.setProgressBar(R.id.progressBar5, 100, percent, false);
                remoteViews.setProgressBar(R.id.progressBar6, 100, percent, false);
            } else {
                remoteViews.setViewVisibility(R.id.progressContainer, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.progressSpeedContainer, View.GONE);
                remoteViews.setProgressBar(R.id.progressBar, 100, percent, false);
                remoteViews.setProgressBar(R.id.progressBar_bg, 100, percent, false);
                remoteViews.setProgressBar(R.id.progressBar_fg, 100, percent, false);
                remoteViews.setProgressBar(R.id.progressBar_content, 100, percent, false);
            }
        }
        builder.setCustomContentView(remoteViews);
        try {
            Notification notification = builder.build();
            // A plain notify is used when foreground notifications are off, when another task
            // holds the slot, or for statuses -3 and -1; otherwise this task takes the slot and
            // starts the foreground service.
            if (!ActivityStateUtils.isForegroundNotificationEnabled(context)
                    || foregroundId != 0
                    || task.getStatus() == -3 || task.getStatus() == -1) {
                getManager(context).notify(task.getId(), notification);
            } else {
                foregroundId = task.getId();
                if (foregroundId == 0) {
                    getManager(context).notify(task.getId(), notification);
                } else {
                    DownloadManager.getInstance().startForeground(foregroundId, notification);
                }
            }
        } catch (Exception e) {
            // On failure the error is reported and the task's builder, notification and foreground
            // slot are dropped.
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
            cancelNotification(context, task.getId());
        }
    }

    public void showNotification(Context context, DownloadTask task) {
        if (task == null || context == null || task.getId() == 0) {
            return;
        }
        updateNotification(context, task);
    }

    private NotificationManager getManager(Context context) {
        if (this.notificationManager == null) {
            // the service's name is a hidden string: the manager is asked for by its type
            this.notificationManager = context.getSystemService(NotificationManager.class);
        }
        return this.notificationManager;
    }

    /**
     * Releases the slot only when foreground notifications are enabled and this id holds it.
     */
    private void clearForeground(Context context, int notificationId) {
        if (ActivityStateUtils.isForegroundNotificationEnabled(context)
                && notificationId == foregroundId) {
            foregroundId = 0;
            DownloadManager.getInstance().stopForeground(true);
        }
    }

    /**
     * Drops the cached builder, cancels the posted notification and frees the slot if this id held
     * it; nothing happens without a builder map, with id 0 or a null context.
     */
    public void cancelNotification(Context context, int notificationId) {
        if (builders != null && notificationId != 0 && context != null) {
            builders.remove(notificationId);
            getManager(context).cancel(notificationId);
            clearForeground(context, notificationId);
        }
    }

    /**
     * Channels exist only from API 26. The flag is set before registering, so a failure is not
     * retried by this instance. One channel has low importance with no vibration or lights, the
     * other high importance.
     */
    private void createChannels(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 26 && !channelsCreated) {
            channelsCreated = true;
            NotificationManager manager = getManager(context);
            NotificationChannel channel = new NotificationChannel(StringDecoder.decode("")
                    , StringDecoder.decode(""), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(StringDecoder.decode(""));
            channel.enableVibration(false);
            channel.enableLights(false);
            manager.createNotificationChannel(channel);

            NotificationChannel channel1 = new NotificationChannel(StringDecoder.decode(""),
                    StringDecoder.decode(""), NotificationManager.IMPORTANCE_HIGH);
            channel1.setDescription(StringDecoder.decode(""));
            manager.createNotificationChannel(channel1);

        }
    }

    /**
     * With foreground notifications off, or while another task holds the slot, this task's
     * notification is cancelled; otherwise it is updated. The task must be non-null, since its id
     * is read before any check.
     */
    public void refreshNotification(Context context, DownloadTask task) {
        if (!ActivityStateUtils.isForegroundNotificationEnabled(context)) {
            cancelNotification(context, task.getId());
        } else {
            if (NotificationHelper.foregroundId != 0 && NotificationHelper.foregroundId != task.getId()) {
                cancelNotification(context, task.getId());
            } else {
                updateNotification(context, task);
            }
        }
    }

    /**
     * Registering channels first means the channel id exists before the builder uses it on API 26
     * and up.
     */
    private NotificationCompat.Builder createBuilder(Context context, int id, String title) {
        createChannels(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringDecoder.decode(""));
        builder.setAutoCancel(false);
        builder.setOnlyAlertOnce(false);
        builder.setDefaults(32);
        builder.setTicker(context.getString(R.string.dl_starting_notification));
        // Titles over 24 characters keep their first 24 plus a decoded suffix; a 30-character name
        // loses its last 6.
        if (title.length() > 24) {
            title = title.substring(0, 24) + StringDecoder.decode("");
        }
        // Only on API 28 does each builder get a group key ending in the current time, so builders
        // made at different milliseconds land in different groups.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            builder.setGroup(StringDecoder.decode("") + System.currentTimeMillis());
        }
        builder.setContentTitle(title);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Request code 0 with FLAG_UPDATE_CURRENT means every task shares and refreshes one
        // PendingIntent to BridgeProgressActivity.
        Intent toDL = new Intent(context, BridgeProgressActivity.class);
        PendingIntent pend = PendingIntent.getActivity(context, 0, toDL, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pend);
        builder.setSmallIcon(R.drawable.ic_downloading);
        return builder;
    }

    /**
     * Prefers the record's non-empty show name and falls back to the task's file name.
     */
    private String getDisplayName(DownloadTask task) {
        Record record = (Record) task.getTag();
        if (record != null && !TextUtils.isEmpty(record.getShowFileName())) {
            return record.getShowFileName();
        } else {
            return task.getFileName();
        }
    }
}
