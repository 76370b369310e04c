/*
 * Receives download message snapshots and routes each one to a holder registered for its id.
 * receive serializes work per id, looks up the holders in TaskRegistry and calls dispatchToTasks;
 * unhandled snapshots and ids with no holders are logged as warnings. dispatchToTasks tries
 * handlers in a fixed order and stops at the first one that returns true: completed (only with
 * several holders), in-flow, warn, then direct handling for a single holder.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import java.util.List;

public class MessageDispatcher implements com.liulishuo.filedownloader.message.MessageSnapshotFlow.MessageReceiver {

    /**
     * Each handler call runs under that holder's own lock.
     */
    private boolean dispatchToTasks(List<DownloadTask.TaskHolder> taskHolders, MessageSnapshot messageSnapshot) {
        // With one holder a completed snapshot skips this step. It goes to handleInFlow, and if
        // that returns false, to handleDirectly.
        if (taskHolders.size() > 1 && messageSnapshot.getStatus() == FileDownloadStatus.completed) {
            for (DownloadTask.TaskHolder taskHolder : taskHolders) {
                synchronized (taskHolder.getLock()) {
                    if (taskHolder.getSnapshotHandler().handleCompleted(messageSnapshot)) {
                        FileDownloadLog.d(this, StringDecoder.decode(""));
                        return true;
                    }
                }
            }
        }

        for (DownloadTask.TaskHolder taskHolder : taskHolders) {
            synchronized (taskHolder.getLock()) {
                if (taskHolder.getSnapshotHandler().handleInFlow(messageSnapshot)) {
                    FileDownloadLog.d(this, StringDecoder.decode(""));
                    return true;
                }
            }
        }

        if (FileDownloadStatus.warn == messageSnapshot.getStatus()) {
            for (DownloadTask.TaskHolder taskHolder : taskHolders) {
                synchronized (taskHolder.getLock()) {
                    if (taskHolder.getSnapshotHandler().handleWarn(messageSnapshot)) {
                        FileDownloadLog.d(this, StringDecoder.decode(""));
                        return true;
                    }
                }
            }
        }

        // A single holder's handleDirectly result is returned as is, whatever the earlier steps
        // returned.
        if (taskHolders.size() == 1) {
            final DownloadTask.TaskHolder taskHolder = taskHolders.get(0);
            synchronized (taskHolder.getLock()) {
                FileDownloadLog.d(this, StringDecoder.decode(""));
                return taskHolder.getSnapshotHandler().handleDirectly(messageSnapshot);
            }
        }

        // Several holders and none accepted: the caller logs a warning.
        return false;
    }

    @Override
    public void receive(MessageSnapshot messageSnapshot) {
        // intern() makes equal id strings the same object, so snapshots for one id run one at a
        // time while different ids can run in parallel.
        synchronized (Integer.toString(messageSnapshot.getId()).intern()) {
            final List<DownloadTask.TaskHolder> taskHolders = TaskRegistry.getInstance().getHolders(messageSnapshot.getId());
            if (taskHolders.size() > 0) {
                // The first holder's task status is read only for the log line.
                final DownloadTask task = taskHolders.get(0).getTask();
                // The NEED_LOG check avoids boxing the arguments when logging is off.
                if (FileDownloadLog.NEED_LOG) {
                    FileDownloadLog.d(this, StringDecoder.decode(""), messageSnapshot.getId(), Byte.valueOf(task.getStatus()), Byte.valueOf(messageSnapshot.getStatus()), taskHolders.size());
                }
                boolean handled = dispatchToTasks(taskHolders, messageSnapshot);
                if (!handled) {
                    // The warning lists each holder's task status after the snapshot's id, status
                    // and holder count.
                    StringBuilder sb = new StringBuilder(StringDecoder.decode("") + messageSnapshot.getId() + StringDecoder.decode("") + messageSnapshot.getStatus() + StringDecoder.decode("") + taskHolders.size());
                    for (DownloadTask.TaskHolder taskHolder : taskHolders) {
                        sb.append(StringDecoder.decode(""));
                        sb.append(taskHolder.getTask().getStatus());
                    }
                    FileDownloadLog.w(this, sb.toString());
                }
            } else {
                FileDownloadLog.w(this, StringDecoder.decode(""), messageSnapshot.getStatus());
            }
        }
    }
}
