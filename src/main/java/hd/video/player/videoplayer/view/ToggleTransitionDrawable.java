/*
 * Two-layer TransitionDrawable that fades from a color resource to the theme's
 * bookmarkRemoveColor. The started flag records which end the last call targeted, so repeated
 * starts or reverses do not restart the animation.
 */
package hd.video.player.videoplayer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import hd.video.player.videoplayer.R;

import unnamed.IconTinter;

/**
 * A transition drawable that only starts or reverses when its state actually changes.
 */
public class ToggleTransitionDrawable extends TransitionDrawable {

    /**
     * The flag starts false, so a reverse before any start does nothing.
     */
    private boolean started;

    public ToggleTransitionDrawable(@NonNull Context context) {
        super(new Drawable[] {
                new ColorDrawable(ContextCompat.getColor(context, 2131099945)),
                new ColorDrawable(IconTinter.resolveThemeColor(context, R.attr.bookmarkRemoveColor))
        });
    }

    @Override
    public void reverseTransition(int duration) {
        // For example, start, start, reverse animates on the first start, ignores the second, and
        // animates back on the reverse.
        if (started) {
            super.reverseTransition(duration);
        }

        started = false;
    }

    @Override
    public void startTransition(int duration) {
        if (!started) {
            super.startTransition(duration);
        }

        started = true;
    }

}
