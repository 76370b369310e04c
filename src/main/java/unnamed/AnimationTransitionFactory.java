package unnamed;

import android.view.View;

class AnimationTransitionFactory<T> {
    private final AnimationFactory.Builder builder;

    AnimationTransitionFactory(AnimationFactory.Builder builder) {
        this.builder = builder;
    }

    // A resource from the memory cache shows at once; any other one runs the animation.
    ViewTransition<T> create(boolean isFirstResource, boolean isFromMemoryCache) {
        if (isFromMemoryCache) {
            return NoTransitionFactory.getNoTransition();
        }
        return (current, adapter) -> {
            View view = adapter.getView();
            if (view != null) {
                view.clearAnimation();
                view.startAnimation(builder.build());
            }
            return false;
        };
    }
}
