package hd.video.player.videoplayer.activity;

import unnamed.BookmarkDataSource;
import unnamed.BookmarkRepository;

public final class BookmarkActivityMembersInjector {

    public static void injectBookmarkStore(BookmarkActivity instance, BookmarkRepository bookmarkStore) {
        instance.bookmarkStore = bookmarkStore;
    }

    public static void injectHelper(BookmarkActivity instance, BookmarkDataSource helper) {
        instance.helper = helper;
    }
}
