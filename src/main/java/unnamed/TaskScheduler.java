/*
 * Routes each PendingTask one of three ways: inline when it asks to run immediately, to the shared
 * executor when it asks for background, otherwise to the main thread through a Handler.
 * Main-thread work goes either as a single message (what 1) or, while delayMillis is positive,
 * through pendingTasks in batches posted delayMillis apart (what 2). Both collections are guarded
 * by lock; a non-empty activeBatch marks a batch in flight, and the handler calls flushQueue for
 * the next batch after clearing it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskScheduler {

    private static final Executor executor = ThreadPools.newFixedExecutor(5, StringDecoder.decode(""));
    /**
     * Not final and package-visible, so batching can be switched off at run time; zero or less
     * disables it.
     */
    static int delayMillis = 10;
    /**
     * Upper bound on tasks per batch; e.g. 12 tasks pending at flush time go out as 5, 5 and 2,
     * each batch posted delayMillis after the previous one ran.
     */
    static int batchSize = 5;

    private final Object lock = new Object();
    private final ArrayList<PendingTask> activeBatch = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), new DispatchCallback());
    private final LinkedBlockingQueue<PendingTask> pendingTasks = new LinkedBlockingQueue<>();

    private void enqueue(PendingTask task) {
        synchronized (lock) {
            pendingTasks.offer(task);
        }
        flushQueue();
    }

    private void dispatch(PendingTask task) {
        handler.sendMessage(handler.obtainMessage(1, task));
    }

    private static boolean runInBackground(final PendingTask task) {
        boolean canRun = task.shouldRunInBackground();

        if (canRun) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    task.process();
                }
            });
            return true;
        }

        return false;
    }

    private TaskScheduler() {

    }

    public static TaskScheduler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean isDelayEnabled() {
        return delayMillis > 0;
    }

    void submit(PendingTask pendingTask) {
        submit(pendingTask, false);
    }

    void submit(PendingTask pendingTask, boolean ignoreQueue) {
        if (pendingTask.shouldRunImmediately()) {
            pendingTask.process();
            return;
        }

        if (runInBackground(pendingTask)) return;

        // Batching is off: hand every queued task straight to the main thread
        if (!isDelayEnabled() && !pendingTasks.isEmpty()) {

            // Leftovers exist when the delay was turned off after tasks were queued; posting them
            // first keeps them ahead of this task.
            synchronized (lock) {
                if (!pendingTasks.isEmpty()) {
                    for (PendingTask task : pendingTasks) {
                        dispatch(task);
                    }
                }
                pendingTasks.clear();
            }
        }

        // ignoreQueue sends this one task straight to the main thread even while batching is on.
        if (isDelayEnabled() && !ignoreQueue) {
            enqueue(pendingTask);
        } else {
            dispatch(pendingTask);
        }
    }

    // Moves the next batch of queued tasks into activeBatch and posts it to the main thread
    private void flushQueue() {
        int delay = 0;

        synchronized (lock) {
            if (!activeBatch.isEmpty()) return;
            if (pendingTasks.isEmpty()) return;

            if (!isDelayEnabled()) {
                pendingTasks.drainTo(activeBatch);
            } else {
                delay = delayMillis;
                final int batch = Math.min(pendingTasks.size(), batchSize);
                for (int i = 0; i < batch; i++) {
                    activeBatch.add(pendingTasks.remove());
                }
            }
        }

        // Posts activeBatch itself, not a copy; runBatch clears that same list, which is what lets
        // the next flush proceed.
        handler.sendMessageDelayed(handler.obtainMessage(2, activeBatch), delay);
    }

    private static final class InstanceHolder {
        private static final TaskScheduler INSTANCE = new TaskScheduler();
    }

    private static class DispatchCallback implements Handler.Callback {

        /**
         * Each task is checked again for background work at run time, and runs on the main thread
         * only if the executor doesn't take it.
         */
        private void runBatch(ArrayList<PendingTask> list) {
            for (PendingTask task : list) {
                if (!TaskScheduler.runInBackground(task)) {
                    task.process();
                }
            }
            list.clear();
        }

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1) {
                PendingTask pendingTask = (PendingTask) msg.obj;
                pendingTask.process();
            } else if (msg.what == 2) {
                ArrayList<PendingTask> list = (ArrayList<PendingTask>) msg.obj;
                runBatch(list);

                TaskScheduler.getInstance().flushQueue();
            }

            return true;
        }

    }

}
