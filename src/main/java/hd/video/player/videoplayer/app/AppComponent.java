/*
 * Built by BrowserApp with the application context. Each shared object sits behind a DoubleCheck
 * provider, so it is made on the first get() and the same instance is returned afterwards. Each
 * inject overload hands one kind of screen, tab or web client the objects it needs. It does this
 * either through a static members injector or by building an injector from the providers. Which
 * overload runs depends on the argument's static type.
 */
package hd.video.player.videoplayer.app;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import hd.video.player.videoplayer.activity.BaseHomeActivity;
import hd.video.player.videoplayer.activity.BaseHomeActivityMembersInjector;
import hd.video.player.videoplayer.activity.BookmarkActivity;
import hd.video.player.videoplayer.activity.BookmarkActivityMembersInjector;
import hd.video.player.videoplayer.activity.CustomSettingsActivity;
import hd.video.player.videoplayer.activity.CustomSettingsActivityMembersInjector;
import hd.video.player.videoplayer.activity.ThemableBrowserActivity;
import hd.video.player.videoplayer.activity.ThemableBrowserActivityMembersInjector;
import hd.video.player.videoplayer.preference.PreferenceManager;
import hd.video.player.videoplayer.preference.PreferenceManagerFactory;
import hd.video.player.videoplayer.dialog.LightningDialogBuilder;
import hd.video.player.videoplayer.view.BrowserChromeClient;
import hd.video.player.videoplayer.view.BrowserChromeClientMembersInjector;
import hd.video.player.videoplayer.view.BrowserClientMembersInjector;
import hd.video.player.videoplayer.view.BrowserTabMembersInjector;
import hd.video.player.videoplayer.view.BrowserView;
import hd.video.player.videoplayer.view.BrowserWebClient;

import javax.inject.Provider;

import unnamed.AdBlocker;
import unnamed.FaviconCache;
import unnamed.BookmarkRepository;
import unnamed.HistoryManager;

/** The app's object graph: one instance of each shared object, handed to the screens and tabs by inject(..). */
public final class AppComponent {
    private final Provider<Context> contextProvider;
    private final Provider<PreferenceManager> preferencesProvider;
    private final Provider<BookmarkRepository> bookmarksProvider;
    private final Provider<FaviconCache> faviconsProvider;
    private final Provider<HistoryManager> historyProvider;
    private final Provider<LightningDialogBuilder> dialogBuilderProvider;
    private final Provider<AdBlocker> adBlockerProvider;

    AppComponent(Context context) {
        // InstanceFactory returns this same context on every get().
        contextProvider = InstanceFactory.create(context);
        // PreferenceManagerFactory builds the manager from the context provider, and DoubleCheck
        // keeps the first instance it makes.
        preferencesProvider = DoubleCheck.provider(PreferenceManagerFactory.create(contextProvider));
        // These lambdas capture the constructor's context; nothing is created until a provider's
        // get() is first called.
        bookmarksProvider = DoubleCheck.provider(() -> new BookmarkRepository(context));
        faviconsProvider = DoubleCheck.provider(() -> new FaviconCache(context));
        historyProvider = DoubleCheck.provider(() -> new HistoryManager(context));
        dialogBuilderProvider = DoubleCheck.provider(LightningDialogBuilder::new);
        adBlockerProvider = DoubleCheck.provider(() -> new AdBlocker(context));
    }

    public void inject(ThemableBrowserActivity activity) {
        ThemableBrowserActivityMembersInjector.injectPreferences(activity, preferencesProvider.get());
    }

    public void inject(BaseHomeActivity activity) {
        // The cast selects the ThemableBrowserActivity overload, so a home activity gets its
        // preferences as well as the bookmark repository and dialog builder.
        inject((ThemableBrowserActivity) activity);
        BaseHomeActivityMembersInjector.injectBookmarkRepository(activity, bookmarksProvider.get());
        BaseHomeActivityMembersInjector.injectDialogBuilder(activity, dialogBuilderProvider.get());
    }

    public void inject(BookmarkActivity activity) {
        BookmarkActivityMembersInjector.injectBookmarkStore(activity, bookmarksProvider.get());
        BookmarkActivityMembersInjector.injectHelper(activity, faviconsProvider.get());
    }

    public void inject(BrowserView tab) {
        // A new injector is made on each call, but it reads the same singleton providers. So every
        // injected tab shares one preference manager, history manager, dialog builder and favicon
        // cache.
        new BrowserTabMembersInjector(preferencesProvider, historyProvider, dialogBuilderProvider, faviconsProvider).injectMembers(tab);
    }

    public void inject(BrowserChromeClient client) {
        // Each injected chrome client shares the one favicon cache.
        new BrowserChromeClientMembersInjector(faviconsProvider).injectMembers(client);
    }

    public void inject(BrowserWebClient client) {
        // Each injected web client gets the one shared AdBlocker.
        new BrowserClientMembersInjector(adBlockerProvider).injectMembers(client);
    }

    public void inject(CustomSettingsActivity activity) {
        CustomSettingsActivityMembersInjector.injectPreferenceManager(activity, preferencesProvider.get());
    }
}
