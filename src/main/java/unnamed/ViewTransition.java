package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * @param <R> the type of resource that this {@link ViewTransition} can transition to
 */
public interface ViewTransition<R> {


    /**
     * Gives access to the view's current drawable and lets a new one be set on the view.
     */
    interface ViewAdapter {
        Drawable getDrawable();

        void setDrawable(Drawable drawable);

        View getView();
    }

    boolean transition(R current, ViewAdapter adapter);
}
