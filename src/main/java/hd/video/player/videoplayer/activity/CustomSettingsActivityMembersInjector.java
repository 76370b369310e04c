/*
 * Sets the PreferenceManager field of a CustomSettingsActivity; AppComponent.inject calls it when
 * it injects that screen.
 */
package hd.video.player.videoplayer.activity;

import hd.video.player.videoplayer.preference.PreferenceManager;

public final class CustomSettingsActivityMembersInjector {

    public static void injectPreferenceManager(CustomSettingsActivity instance, PreferenceManager preferenceManager) {
        instance.preferenceManager = preferenceManager;
    }
}
