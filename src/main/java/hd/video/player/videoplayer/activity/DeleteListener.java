/*
 * Handles the confirm button of the bulk-delete dialog. It dismisses the dialog, leaves selection
 * mode and runs deleteAll on the io scheduler, delivering the result on the main thread to
 * DeleteAllCallback. The list is kept in a field so that callback can reach it.
 */
package hd.video.player.videoplayer.activity;

import android.content.DialogInterface;

import java.util.List;

import unnamed.SchedulerProvider;
import unnamed.BookmarkItem;
import unnamed.Task;

class DeleteListener implements DialogInterface.OnClickListener {
    final BookmarkActivity activity;
    final List<BookmarkItem> bookmarks;

    DeleteListener(BookmarkActivity activity, List<BookmarkItem> bookmarks) {
        this.activity = activity;
        this.bookmarks = bookmarks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Leaving selection mode clears the adapter's selection, but the list captured earlier
        // still holds the items to delete.
        activity.exitSelectionMode();

        Task<Boolean> deleteAll = activity.bookmarkStore.deleteAll(bookmarks);
        deleteAll.subscribeOn(SchedulerProvider.io());
        deleteAll.observeOn(SchedulerProvider.mainThread());
        deleteAll.subscribe(new DeleteAllCallback(this));
    }
}
