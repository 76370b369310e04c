/*
 * Dagger Factory that builds a PreferenceManager from the Context its provider yields when get()
 * is called. create wraps a provider, and newInstance builds directly from a Context.
 */
package hd.video.player.videoplayer.preference;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreferenceManagerFactory implements Factory<PreferenceManager> {
  private final Provider<Context> contextProvider;

  public PreferenceManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceManager get() {
    // Nothing is cached here, so two calls give two distinct PreferenceManager objects.
    return newInstance(contextProvider.get());
  }

  public static PreferenceManagerFactory create(Provider<Context> contextProvider) {
    return new PreferenceManagerFactory(contextProvider);
  }

  public static PreferenceManager newInstance(Context context) {
    return new PreferenceManager(context);
  }
}
