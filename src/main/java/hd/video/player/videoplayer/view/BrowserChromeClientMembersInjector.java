/*
 * Dagger MembersInjector that writes a FaviconCache from its provider into BrowserChromeClient's
 * package-visible faviconSaver field.
 */
package hd.video.player.videoplayer.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.FaviconCache;

public final class BrowserChromeClientMembersInjector implements MembersInjector<BrowserChromeClient> {
  private final Provider<FaviconCache> faviconSaverProvider;

  public BrowserChromeClientMembersInjector(Provider<FaviconCache> faviconSaverProvider) {
    this.faviconSaverProvider = faviconSaverProvider;
  }

  @Override
  public void injectMembers(BrowserChromeClient instance) {
    // The provider is queried on every call, so each injection gets the value it yields at that
    // moment.
    injectFaviconSaver(instance, faviconSaverProvider.get());
  }

  public static void injectFaviconSaver(BrowserChromeClient instance, FaviconCache faviconSaver) {
    // This is a plain assignment that overwrites any earlier value.
    instance.faviconSaver = faviconSaver;
  }
}
