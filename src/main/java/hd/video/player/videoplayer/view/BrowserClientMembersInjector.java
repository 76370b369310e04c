package hd.video.player.videoplayer.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.AnalyticsTracker;

public final class BrowserClientMembersInjector implements MembersInjector<BrowserWebClient> {
    private final Provider<AnalyticsTracker> adBlockerProvider;

    public BrowserClientMembersInjector(Provider<AnalyticsTracker> adBlockerProvider) {
        this.adBlockerProvider = adBlockerProvider;
    }

    @Override
    public void injectMembers(BrowserWebClient instance) {
        injectAdBlocker(instance, adBlockerProvider.get());
    }

    public static void injectAdBlocker(BrowserWebClient inst, AnalyticsTracker param) {
        inst.adBlocker = param;
    }
}
