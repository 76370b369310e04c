package hd.video.player.videoplayer.view;

import dagger.MembersInjector;

import unnamed.AnalyticsTracker;

public final class BrowserClientMembersInjector implements MembersInjector<BrowserWebClient> {

    public static void injectAdBlocker(BrowserWebClient inst, AnalyticsTracker param) {
        inst.adBlocker = param;
    }
}
