package unnamed;

class ExportTask implements Runnable {
    final SheetClickListener clickListener;

    ExportTask(SheetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            PrivateFolderHelper.moveRecord(this.clickListener.adapter.activity, this.clickListener.record, true);
        } finally {
            this.clickListener.adapter.activity.runOnUiThread(new UiRefresh(this));
        }
    }
}
