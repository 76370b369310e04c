/*
 * Picks the transition for a newly loaded drawable. The first resource gets no transition. Later
 * ones get a fade-in from one of two holders, chosen by whether the resource came from the memory
 * cache. Each holder is built lazily and then reused, and wraps a view transition from the
 * animation factory together with the fade duration. The nested builder supplies the opacity
 * animation that factory plays, running over the same duration.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class DrawableCrossFadeFactory<T extends Drawable> implements TransitionFactory<T> {
  private final AnimationTransitionFactory<T> animationFactory;
  private final int duration;

  /**
   * Null until first requested, then the same instance is returned on every later call for the
   * same case.
   */
  private TransitionHolder<T> defaultTransition;
  private TransitionHolder<T> crossFadeTransition;

  public DrawableCrossFadeFactory() {
    this(300 /* durationMillis */);
  }

  public DrawableCrossFadeFactory(int durationMillis) {
    this(
        new AnimationTransitionFactory<T>(new AlphaAnimationFactory(durationMillis)),
        durationMillis);
  }

  DrawableCrossFadeFactory(AnimationTransitionFactory<T> animationFactory, int duration) {
    this.animationFactory = animationFactory;
    this.duration = duration;
  }

  @Override
  public ViewTransition<T> getTransition(boolean isFirstResource, boolean isFromMemoryCache) {
    // The first-resource check comes before the cache flag, so a first resource served from the
    // memory cache still gets no transition.
    if (isFirstResource) {
      return NoTransitionFactory.getNoTransition();
    }
    if (isFromMemoryCache) {
      return getCrossFadeTransition();
    }
    return getDefaultTransition();
  }

  private ViewTransition<T> getDefaultTransition() {
    if (defaultTransition == null) {
      ViewTransition<T> transition = animationFactory.create(false /* isFirstResource */,
          false /* isFromMemoryCache */);
      defaultTransition = new TransitionHolder<>(transition, duration);
    }
    return defaultTransition;
  }

  private ViewTransition<T> getCrossFadeTransition() {
    if (crossFadeTransition == null) {
      ViewTransition<T> transition = animationFactory.create(false /* isFirstResource */,
          true /* isFromMemoryCache */);
      crossFadeTransition = new TransitionHolder<>(transition, duration);
    }
    return crossFadeTransition;
  }

  private static class AlphaAnimationFactory implements AnimationFactory.Builder {
    private final int duration;

    AlphaAnimationFactory(int duration) {
      this.duration = duration;
    }

    @Override
    public Animation build() {
      // Fades from fully transparent to opaque over the configured duration, for example 300 ms
      // with the no-argument constructor.
      Animation animation = new AlphaAnimation(0f, 1f);
      animation.setDuration(duration);
      return animation;
    }
  }
}
