/*
 * Moves the listener's record into the private folder off the main thread, then posts back to the
 * UI thread.
 */
package unnamed;

class MoveToPrivateTask implements Runnable {
    final SheetClickListener clickListener;

    MoveToPrivateTask(SheetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            PrivateFolderHelper.moveRecord(this.clickListener.adapter.activity, this.clickListener.record, true);
        } finally {
            // In finally, so the follow-up runnable reaches the UI thread even when the move
            // throws.
            this.clickListener.adapter.activity.runOnUiThread(new DismissProgressRunnable(this));
        }
    }
}
