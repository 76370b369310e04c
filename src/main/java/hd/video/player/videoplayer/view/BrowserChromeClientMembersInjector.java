package hd.video.player.videoplayer.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.BookmarkDataSource;

public final class BrowserChromeClientMembersInjector implements MembersInjector<BrowserChromeClient> {
  private final Provider<BookmarkDataSource> faviconSaverProvider;

  public BrowserChromeClientMembersInjector(Provider<BookmarkDataSource> faviconSaverProvider) {
    this.faviconSaverProvider = faviconSaverProvider;
  }

  @Override
  public void injectMembers(BrowserChromeClient instance) {
    injectFaviconSaver(instance, faviconSaverProvider.get());
  }

  public static void injectFaviconSaver(BrowserChromeClient instance, BookmarkDataSource faviconSaver) {
    instance.faviconSaver = faviconSaver;
  }
}
