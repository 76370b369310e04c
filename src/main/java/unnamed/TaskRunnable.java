/*
 * Adapts a PendingTask to Runnable so an executor or handler can run it; each run calls process on
 * the same task.
 */
package unnamed;

import androidx.annotation.NonNull;

class TaskRunnable implements Runnable {
    @NonNull
    private final PendingTask task;

    TaskRunnable(@NonNull PendingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.process();
    }
}
