package unnamed;

class SaveTask implements Runnable {
    final SheetClickListener clickListener;

    SaveTask(SheetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        boolean ok = false;
        try {
            ok = RecordOps.setFavorite(clickListener.adapter.activity, clickListener.record, true);
        } finally {
            clickListener.adapter.activity.runOnUiThread(new SaveDoneRunnable(this, ok));
        }
    }
}
