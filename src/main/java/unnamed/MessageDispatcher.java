package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

import java.util.List;

public class MessageDispatcher implements com.liulishuo.filedownloader.message.MessageSnapshotFlow.MessageReceiver {

    private boolean dispatchToTasks(List<DownloadTask.TaskHolder> taskHolders, MessageSnapshot messageSnapshot) {
        if (taskHolders.size() > 1 && messageSnapshot.getStatus() == -3) {
            for (DownloadTask.TaskHolder taskHolder : taskHolders) {
                synchronized (taskHolder.getLock()) {
                    if (taskHolder.getSnapshotHandler().handleCompleted(messageSnapshot)) {
                        DownloadLog.debug(this, StringDecoder.decode(""));
                        return true;
                    }
                }
            }
        }

        for (DownloadTask.TaskHolder taskHolder : taskHolders) {
            synchronized (taskHolder.getLock()) {
                if (taskHolder.getSnapshotHandler().handleInFlow(messageSnapshot)) {
                    DownloadLog.debug(this, StringDecoder.decode(""));
                    return true;
                }
            }
        }

        if (-4 == messageSnapshot.getStatus()) {
            for (DownloadTask.TaskHolder taskHolder : taskHolders) {
                synchronized (taskHolder.getLock()) {
                    if (taskHolder.getSnapshotHandler().handleWarn(messageSnapshot)) {
                        DownloadLog.debug(this, StringDecoder.decode(""));
                        return true;
                    }
                }
            }
        }

        if (taskHolders.size() == 1) {
            final DownloadTask.TaskHolder taskHolder = taskHolders.get(0);
            synchronized (taskHolder.getLock()) {
                DownloadLog.debug(this, StringDecoder.decode(""));
                return taskHolder.getSnapshotHandler().handleDirectly(messageSnapshot);
            }
        }

        return false;
    }

    @Override
    public void receive(MessageSnapshot messageSnapshot) {
        synchronized (Integer.toString(messageSnapshot.g()).intern()) {
            final List<DownloadTask.TaskHolder> taskHolders = TaskRegistry.getInstance().getHolders(messageSnapshot.g());
            if (taskHolders.size() > 0) {
                final DownloadTask task = taskHolders.get(0).getTask();
                if (DownloadLog.debugEnabled) {
                    DownloadLog.debug(this, StringDecoder.decode(""), messageSnapshot.g(), Byte.valueOf(task.getOrigin()), Byte.valueOf(messageSnapshot.getStatus()), taskHolders.size());
                }
                boolean handled = dispatchToTasks(taskHolders, messageSnapshot);
                if (!handled) {
                    StringBuilder sb = new StringBuilder(StringDecoder.decode("") + messageSnapshot.g() + StringDecoder.decode("") + messageSnapshot.getStatus() + StringDecoder.decode("") + taskHolders.size());
                    for (DownloadTask.TaskHolder taskHolder : taskHolders) {
                        sb.append(StringDecoder.decode(""));
                        sb.append(taskHolder.getTask().getOrigin());
                    }
                    DownloadLog.warn(this, sb.toString());
                }
            } else {
                DownloadLog.warn(this, StringDecoder.decode(""), messageSnapshot.getStatus());
            }
        }
    }
}
