/*
 * Finishes a single popup delete. A null result fails the precondition check, and false leaves the
 * list unchanged. True hands the bookmark to removeBookmark, which reloads for a folder and
 * otherwise removes the row.
 */
package hd.video.player.videoplayer.activity;

import androidx.annotation.Nullable;

import unnamed.Preconditions;
import unnamed.Consumer;

class RemoveCallback extends Consumer<Boolean> {
    final MenuItemListener listener;

    RemoveCallback(MenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(@Nullable Boolean success) {
        Preconditions.checkNotNull(success);
        if (success) {
            listener.activity.removeBookmark(listener.bookmark);
        }
    }
}
