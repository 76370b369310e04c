/*
 * Dismisses the progress dialog of the activity reached through the move task's click listener and
 * its adapter, so it can be posted as a Runnable.
 */
package unnamed;

class DismissProgressRunnable implements Runnable {
    final MoveToPrivateTask moveTask;

    DismissProgressRunnable(MoveToPrivateTask moveTask) {
        this.moveTask = moveTask;
    }

    @Override
    public void run() {
        ProgressDialogHelper.dismissQuietly(this.moveTask.clickListener.adapter.activity);
    }
}
