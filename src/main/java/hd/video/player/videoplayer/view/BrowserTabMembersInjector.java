/*
 * Dagger MembersInjector for BrowserView that takes one value from each of four providers and
 * assigns it to the view's package-visible fields. injectMembers calls the static setters in a
 * fixed order, and each setter can also be used alone to fill a single field. The value named
 * sessionStore is stored in the historyManager field.
 */
package hd.video.player.videoplayer.view;

import dagger.MembersInjector;

import hd.video.player.videoplayer.dialog.LightningDialogBuilder;
import hd.video.player.videoplayer.preference.PreferenceManager;

import javax.inject.Provider;

import unnamed.HistoryManager;
import unnamed.FaviconCache;

public final class BrowserTabMembersInjector implements MembersInjector<BrowserView> {
  /**
   * Providers, not values, are kept, so every injectMembers call fetches fresh results.
   */
  private final Provider<PreferenceManager> preferencesProvider;

  private final Provider<HistoryManager> sessionStoreProvider;

  private final Provider<LightningDialogBuilder> dialogBuilderProvider;

  private final Provider<FaviconCache> faviconCacheProvider;

  public BrowserTabMembersInjector(Provider<PreferenceManager> preferencesProvider,
      Provider<HistoryManager> sessionStoreProvider,
      Provider<LightningDialogBuilder> dialogBuilderProvider,
      Provider<FaviconCache> faviconCacheProvider) {
    this.preferencesProvider = preferencesProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.dialogBuilderProvider = dialogBuilderProvider;
    this.faviconCacheProvider = faviconCacheProvider;
  }

  @Override
  public void injectMembers(BrowserView instance) {
    // Fields are set in this order; if a provider's get throws, the earlier fields stay set and
    // the later ones are not.
    injectPreferences(instance, preferencesProvider.get());
    injectSessionStore(instance, sessionStoreProvider.get());
    injectDialogBuilder(instance, dialogBuilderProvider.get());
    injectFaviconCache(instance, faviconCacheProvider.get());
  }

  public static void injectPreferences(BrowserView instance, PreferenceManager preferences) {
    instance.preferences = preferences;
  }

  public static void injectSessionStore(BrowserView instance, HistoryManager sessionStore) {
    // The sessionStore argument is stored in historyManager.
    instance.historyManager = sessionStore;
  }

  public static void injectDialogBuilder(BrowserView instance, LightningDialogBuilder dialogBuilder) {
    instance.dialogBuilder = dialogBuilder;
  }

  public static void injectFaviconCache(BrowserView instance, FaviconCache faviconCache) {
    instance.faviconCache = faviconCache;
  }
}
