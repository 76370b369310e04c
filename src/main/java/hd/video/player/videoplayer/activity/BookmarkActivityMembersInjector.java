/*
 * Assigns a bookmark repository and a favicon cache directly to the fields of a BookmarkActivity,
 * one static method each.
 */
package hd.video.player.videoplayer.activity;

import unnamed.FaviconCache;
import unnamed.BookmarkRepository;

public final class BookmarkActivityMembersInjector {

    public static void injectBookmarkStore(BookmarkActivity instance, BookmarkRepository bookmarkStore) {
        instance.bookmarkStore = bookmarkStore;
    }

    public static void injectHelper(BookmarkActivity instance, FaviconCache helper) {
        instance.helper = helper;
    }
}
