package unnamed;

class SaveDoneRunnable implements Runnable {
    final SaveTask saveTask;
    final boolean success;

    SaveDoneRunnable(SaveTask saveTask, boolean success) {
        this.saveTask = saveTask;
        this.success = success;
    }

    @Override
    public void run() {
        this.saveTask.clickListener.adapter.notifyDataSetChanged();
        if (this.success) {
            TextNormalizer.showToast(this.saveTask.clickListener.adapter.activity, 2131820822);
        }
    }
}
