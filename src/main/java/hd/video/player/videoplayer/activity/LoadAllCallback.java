package hd.video.player.videoplayer.activity;

import androidx.annotation.Nullable;

import java.util.List;

import unnamed.Bookmark;
import unnamed.Preconditions;
import unnamed.SimpleCallback;

class LoadAllCallback extends SimpleCallback<List<Bookmark>> {
    final List<Bookmark> bookmarks;
    final LoadCallback listener;

    LoadAllCallback(LoadCallback listener, List<Bookmark> bookmarks) {
        this.listener = listener;
        this.bookmarks = bookmarks;
    }

    @Override
    public void onSuccess(@Nullable List<Bookmark> arrayList) {
        listener.activity.loadAllTask = null;
        Preconditions.checkNotNull(arrayList);
        bookmarks.addAll(arrayList);
        listener.activity.showBookmarks(bookmarks, listener.reload);
    }

}
