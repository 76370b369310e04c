package hd.video.player.videoplayer.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.TabComponent;

public final class BrowserChromeClientMembersInjector implements MembersInjector<BrowserChromeClient> {
  private final Provider<TabComponent> faviconSaverProvider;

  public BrowserChromeClientMembersInjector(Provider<TabComponent> faviconSaverProvider) {
    this.faviconSaverProvider = faviconSaverProvider;
  }

  @Override
  public void injectMembers(BrowserChromeClient instance) {
    injectFaviconSaver(instance, faviconSaverProvider.get());
  }

  public static void injectFaviconSaver(BrowserChromeClient instance, TabComponent faviconSaver) {
    instance.faviconSaver = faviconSaver;
  }
}
