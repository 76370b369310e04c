/*
 * Puts a new drawable into the view behind a ViewAdapter. transition reads the adapter's present
 * drawable first. It then either hands the work to defaultTransition or sets a two-layer
 * TransitionDrawable that runs for duration milliseconds.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Cross-fades from the view's current drawable to the new one; with none, runs the default transition.
 */
class TransitionHolder<T extends Drawable> implements ViewTransition<T> {
    private final ViewTransition<T> defaultTransition;
    private final int duration;

    TransitionHolder(ViewTransition<T> defaultTransition, int duration) {
        this.defaultTransition = defaultTransition;
        this.duration = duration;
    }

    @Override
    public boolean transition(T current, ViewAdapter adapter) {
        Drawable previous = adapter.getDrawable();
        // Returns false when the default transition ran, and true when a cross-fade was set.
        if (previous == null) {
            defaultTransition.transition(current, adapter);
            return false;
        }
        TransitionDrawable crossFade = new TransitionDrawable(new Drawable[]{previous, current});
        crossFade.setCrossFadeEnabled(true);
        crossFade.startTransition(duration);
        adapter.setDrawable(crossFade);
        return true;
    }
}
