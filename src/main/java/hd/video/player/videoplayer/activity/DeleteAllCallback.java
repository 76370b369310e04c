/*
 * Receives the result of a bulk delete. On success it drops every deleted row from the adapter,
 * then passes the first deleted item to removeBookmark.
 */
package hd.video.player.videoplayer.activity;

import androidx.annotation.Nullable;

import unnamed.Preconditions;
import unnamed.Consumer;

class DeleteAllCallback extends Consumer<Boolean> {
    final DeleteListener listener;

    DeleteAllCallback(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(@Nullable Boolean success) {
        Preconditions.checkNotNull(success);
        if (success) {
            listener.activity.adapter.removeItems(listener.bookmarks);
            // The list is non-empty here, because the delete dialog is offered only when the
            // selection size is above 0.
            listener.activity.removeBookmark(listener.bookmarks.get(0));
        }
    }
}
