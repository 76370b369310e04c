/*
 * Assigns a bookmark repository and a dialog builder directly to the matching fields of a
 * BaseHomeActivity, one static method per field, without checks.
 */
package hd.video.player.videoplayer.activity;

import hd.video.player.videoplayer.dialog.LightningDialogBuilder;

import unnamed.BookmarkRepository;

public final class BaseHomeActivityMembersInjector {

    public static void injectBookmarkRepository(BaseHomeActivity instance, BookmarkRepository bookmarkRepository) {
        instance.bookmarkRepository = bookmarkRepository;
    }

    public static void injectDialogBuilder(BaseHomeActivity instance, LightningDialogBuilder dialogBuilder) {
        instance.dialogBuilder = dialogBuilder;
    }
}
