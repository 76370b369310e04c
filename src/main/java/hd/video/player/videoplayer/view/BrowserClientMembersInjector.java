/*
 * Dagger members injector that takes an AdBlocker from its provider and writes it into a
 * BrowserWebClient's package-visible adBlocker field.
 */
package hd.video.player.videoplayer.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import unnamed.AdBlocker;

public final class BrowserClientMembersInjector implements MembersInjector<BrowserWebClient> {
    private final Provider<AdBlocker> adBlockerProvider;

    public BrowserClientMembersInjector(Provider<AdBlocker> adBlockerProvider) {
        this.adBlockerProvider = adBlockerProvider;
    }

    @Override
    public void injectMembers(BrowserWebClient instance) {
        injectAdBlocker(instance, adBlockerProvider.get());
    }

    /**
     * Assigns the field directly, so a caller can pass an AdBlocker it already holds without going
     * through the provider.
     */
    public static void injectAdBlocker(BrowserWebClient inst, AdBlocker param) {
        inst.adBlocker = param;
    }
}
