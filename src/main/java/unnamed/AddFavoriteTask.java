/*
 * Writes the sheet's record as a favorite off the UI thread, then always posts the result to the
 * activity's UI thread, as false if the write threw.
 */
package unnamed;

class AddFavoriteTask implements Runnable {
    final SheetClickListener clickListener;

    AddFavoriteTask(SheetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        boolean ok = false;
        try {
            ok = RecordOps.setFavorite(clickListener.adapter.activity, clickListener.record, true);
        } finally {
            clickListener.adapter.activity.runOnUiThread(new FavoriteAddedRunnable(this, ok));
        }
    }
}
