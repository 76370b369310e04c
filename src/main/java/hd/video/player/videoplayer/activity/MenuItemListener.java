/*
 * Maps the per-bookmark popup choices to actions. Open and edit go back to the activity, while
 * share and copy use the bookmark's URL, with share also sending its title. Delete runs
 * bookmarkStore.delete off the main thread, and RemoveCallback updates the list on success.
 * Handled ids return true; any other id returns false.
 */
package hd.video.player.videoplayer.activity;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.app.BrowserApp;

import unnamed.ShareHelper;
import unnamed.SchedulerProvider;
import unnamed.BookmarkItem;
import unnamed.Task;

class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final BookmarkActivity activity;
    final BookmarkItem bookmark;

    MenuItemListener(BookmarkActivity activity, BookmarkItem bookmark) {
        this.activity = activity;
        this.bookmark = bookmark;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_open:
                activity.openBookmark(bookmark);
                return true;
            case R.id.action_edit:
                activity.showEditDialog(activity, bookmark);
                return true;
            case R.id.action_share:
                new ShareHelper(activity).shareText(bookmark.getUrl(), bookmark.getTitle());
                return true;
            case R.id.action_copy:
                BrowserApp.copyToClipboard(activity, bookmark.getUrl());
                return true;
            // The delete result is delivered on the main thread, where RemoveCallback may change
            // the adapter.
            case R.id.action_delete:
                Task<Boolean> delete = activity.bookmarkStore.delete(bookmark);
                delete.subscribeOn(SchedulerProvider.io());
                delete.observeOn(SchedulerProvider.mainThread());
                delete.subscribe(new RemoveCallback(this));
                return true;
            default:
                return false;
        }
    }
}
