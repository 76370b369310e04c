/*
 * Adds a layout listener to the activity's content view in onCreate and removes it in onDestroy.
 * After each layout the listener compares the window's visible frame with the root view height,
 * and it calls the listener only when the keyboard state flips.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

/** Watches the window's visible height and tells when the soft keyboard comes up or goes away. */
public class AndroidBug5497Workaround implements DefaultLifecycleObserver {

    public interface IkeybroadChange {
        void keybroadChange(boolean active);
    }

    private final Activity activity;
    private IkeybroadChange listener;
    private View content;
    /**
     * Starts false, so no call is made until the keyboard first appears.
     */
    private boolean keyboardShown;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            int height = content.getRootView().getHeight();
            // The keyboard counts as shown when more than a quarter of the root height is hidden
            // below the visible frame: height 2000 and visible.bottom 1400 give 600 > 500, so
            // shown.
            boolean shown = height - visible.bottom > height / 4;
            if (shown != keyboardShown) {
                keyboardShown = shown;
                if (listener != null) {
                    listener.keybroadChange(shown);
                }
            }
        }
    };

    public AndroidBug5497Workaround(Activity activity) {
        this.activity = activity;
    }

    public void setListener(IkeybroadChange listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
