package unnamed;

class UiRefresh implements Runnable {
    final ExportTask exportTask;

    UiRefresh(ExportTask exportTask) {
        this.exportTask = exportTask;
    }

    @Override
    public void run() {
        ProgressDialogHelper.dismissQuietly(this.exportTask.clickListener.adapter.activity);
    }
}
