/*
 * Second stage of a full-list load. It appends the getAll result to the first-stage list and shows
 * the combined list with the first stage's reload flag.
 */
package hd.video.player.videoplayer.activity;

import androidx.annotation.Nullable;

import java.util.List;

import unnamed.Preconditions;
import unnamed.Consumer;
import unnamed.BookmarkItem;

class LoadAllCallback extends Consumer<List<BookmarkItem>> {
    final List<BookmarkItem> bookmarks;
    final LoadCallback listener;

    LoadAllCallback(LoadCallback listener, List<BookmarkItem> bookmarks) {
        this.listener = listener;
        this.bookmarks = bookmarks;
    }

    @Override
    public void accept(@Nullable List<BookmarkItem> loaded) {
        // Cleared first so the handle no longer refers to a finished task.
        listener.activity.loadAllTask = null;
        Preconditions.checkNotNull(loaded);
        // The first-stage list is extended in place: 4 items plus 6 loaded gives 10 shown.
        bookmarks.addAll(loaded);
        listener.activity.showBookmarks(bookmarks, listener.reload);
    }

}
