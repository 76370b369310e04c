/*
 * Writes the shared PreferenceManager into a ThemableBrowserActivity's field; it is called from
 * AppComponent.inject.
 */
package hd.video.player.videoplayer.activity;

import hd.video.player.videoplayer.preference.PreferenceManager;

public final class ThemableBrowserActivityMembersInjector {

    public static void injectPreferences(ThemableBrowserActivity instance, PreferenceManager preferences) {
        instance.preferences = preferences;
    }
}
