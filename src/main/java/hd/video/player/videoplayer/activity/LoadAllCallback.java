package hd.video.player.videoplayer.activity;

import androidx.annotation.Nullable;

import java.util.List;

import unnamed.Preconditions;
import unnamed.Consumer;
import unnamed.TabModel;

class LoadAllCallback extends Consumer<List<TabModel>> {
    final List<TabModel> bookmarks;
    final LoadCallback listener;

    LoadAllCallback(LoadCallback listener, List<TabModel> bookmarks) {
        this.listener = listener;
        this.bookmarks = bookmarks;
    }

    @Override
    public void accept(@Nullable List<TabModel> loaded) {
        listener.activity.loadAllTask = null;
        Preconditions.checkNotNull(loaded);
        bookmarks.addAll(loaded);
        listener.activity.showBookmarks(bookmarks, listener.reload);
    }

}
