/*
 * First stage of loadBookmarks. It clears loadTask, then for a null query starts a getAll task
 * whose LoadAllCallback appends to this result before display. For a non-null query it shows the
 * result directly.
 */
package hd.video.player.videoplayer.activity;

import androidx.annotation.Nullable;

import java.util.List;

import unnamed.Preconditions;
import unnamed.SchedulerProvider;
import unnamed.Consumer;
import unnamed.BookmarkItem;
import unnamed.Task;
import unnamed.TaskUtils;

class LoadCallback extends Consumer<List<BookmarkItem>> {
    final BookmarkActivity activity;
    final String query;
    final boolean reload;

    LoadCallback(BookmarkActivity activity, String query, boolean reload) {
        this.activity = activity;
        this.query = query;
        this.reload = reload;
    }

    @Override
    public void accept(@Nullable List<BookmarkItem> bookmarks) {
        activity.loadTask = null;
        Preconditions.checkNotNull(bookmarks);

        // Every loadBookmarks call in BookmarkActivity passes a null query, so this branch is the
        // one taken. Any earlier loadAllTask is cancelled so the newer merge replaces it.
        if (query == null) {
            TaskUtils.cancel(activity.loadAllTask);
            Task<List<BookmarkItem>> getAll = activity.bookmarkStore.getAll();
            getAll.subscribeOn(SchedulerProvider.io());
            getAll.observeOn(SchedulerProvider.mainThread());
            activity.loadAllTask = getAll.subscribe(new LoadAllCallback(this, bookmarks));
            return;
        }

        activity.showBookmarks(bookmarks, reload);
    }
}
