package hd.video.player.videoplayer.app;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import hd.video.player.videoplayer.activity.ThemableBrowserActivity;
import hd.video.player.videoplayer.activity.ThemableBrowserActivityMembersInjector;
import hd.video.player.videoplayer.preference.PreferenceManager;
import hd.video.player.videoplayer.preference.PreferenceManagerFactory;

import javax.inject.Provider;

/** The app's object graph: one instance of each shared object, handed to the screens and tabs by inject(..). */
public final class AppComponent {
    private final Provider<Context> contextProvider;
    private final Provider<PreferenceManager> preferencesProvider;

    AppComponent(Context context) {
        contextProvider = InstanceFactory.create(context);
        preferencesProvider = DoubleCheck.provider(PreferenceManagerFactory.create(contextProvider));
    }

    public void inject(ThemableBrowserActivity activity) {
        ThemableBrowserActivityMembersInjector.injectPreferences(activity, preferencesProvider.get());
    }
}
