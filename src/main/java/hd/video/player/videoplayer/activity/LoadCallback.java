package hd.video.player.videoplayer.activity;

import androidx.annotation.Nullable;

import java.util.List;

import unnamed.Bookmark;
import unnamed.Preconditions;
import unnamed.SchedulerProvider;
import unnamed.SimpleCallback;
import unnamed.Task;
import unnamed.TaskUtils;

class LoadCallback extends SimpleCallback<List<Bookmark>> {
    final BookmarkActivity activity;
    final String query;
    final boolean reload;

    LoadCallback(BookmarkActivity activity, String s2, boolean reload) {
        this.activity = activity;
        this.query = s2;
        this.reload = reload;
    }

    @Override
    public void onSuccess(@Nullable List<Bookmark> bookmarks) {
        activity.loadTask = null;
        Preconditions.checkNotNull(bookmarks);

        if (query == null) {
            TaskUtils.cancel(activity.loadAllTask);
            Task<List<Bookmark>> getAll = activity.bookmarkStore.getAll();
            getAll.subscribeOn(SchedulerProvider.io());
            getAll.observeOn(SchedulerProvider.mainThread());
            activity.loadAllTask = getAll.execute(new LoadAllCallback(this, bookmarks));
            return;
        }

        activity.showBookmarks(bookmarks, reload);
    }
}
