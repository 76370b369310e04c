/*
 * Given an AddFavoriteTask and a success flag, it refreshes the adapter reached through the task's
 * click listener, and only on success shows a toast on that adapter's activity.
 */
package unnamed;

class FavoriteAddedRunnable implements Runnable {
    final AddFavoriteTask favoriteTask;
    final boolean success;

    FavoriteAddedRunnable(AddFavoriteTask favoriteTask, boolean success) {
        this.favoriteTask = favoriteTask;
        this.success = success;
    }

    @Override
    public void run() {
        this.favoriteTask.clickListener.adapter.notifyDataSetChanged();
        if (this.success) {
            TextNormalizer.showToast(this.favoriteTask.clickListener.adapter.activity, 2131820822);
        }
    }
}
