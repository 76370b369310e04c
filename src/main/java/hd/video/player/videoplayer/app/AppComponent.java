package hd.video.player.videoplayer.app;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import hd.video.player.videoplayer.activity.BookmarkActivity;
import hd.video.player.videoplayer.activity.BookmarkActivityMembersInjector;
import hd.video.player.videoplayer.activity.CustomSettingsActivity;
import hd.video.player.videoplayer.activity.CustomSettingsActivityMembersInjector;
import hd.video.player.videoplayer.activity.ThemableBrowserActivity;
import hd.video.player.videoplayer.activity.ThemableBrowserActivityMembersInjector;
import hd.video.player.videoplayer.preference.PreferenceManager;
import hd.video.player.videoplayer.preference.PreferenceManagerFactory;

import javax.inject.Provider;

import unnamed.BookmarkDataSource;
import unnamed.BookmarkRepository;

/** The app's object graph: one instance of each shared object, handed to the screens and tabs by inject(..). */
public final class AppComponent {
    private final Provider<Context> contextProvider;
    private final Provider<PreferenceManager> preferencesProvider;
    private final Provider<BookmarkRepository> bookmarksProvider;
    private final Provider<BookmarkDataSource> faviconsProvider;

    AppComponent(Context context) {
        contextProvider = InstanceFactory.create(context);
        preferencesProvider = DoubleCheck.provider(PreferenceManagerFactory.create(contextProvider));
        bookmarksProvider = DoubleCheck.provider(() -> new BookmarkRepository(context));
        faviconsProvider = DoubleCheck.provider(() -> new BookmarkDataSource(context));
    }

    public void inject(ThemableBrowserActivity activity) {
        ThemableBrowserActivityMembersInjector.injectPreferences(activity, preferencesProvider.get());
    }

    public void inject(BookmarkActivity activity) {
        BookmarkActivityMembersInjector.injectBookmarkStore(activity, bookmarksProvider.get());
        BookmarkActivityMembersInjector.injectHelper(activity, faviconsProvider.get());
    }

    public void inject(CustomSettingsActivity activity) {
        CustomSettingsActivityMembersInjector.injectPreferenceManager(activity, preferencesProvider.get());
    }
}
