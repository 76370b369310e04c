/*
 * Posted to the main handler on each animation frame to reapply the activity's shared
 * backgroundDrawable, which the animation has just recolored, as the window background.
 */
package hd.video.player.videoplayer.activity;

class BackgroundSetter implements Runnable {
    final ColorTransitionAnimation animation;

    BackgroundSetter(ColorTransitionAnimation colorTransitionAnimation) {
        this.animation = colorTransitionAnimation;
    }

    public void run() {
        this.animation.window.setBackgroundDrawable(this.animation.listener.activity.backgroundDrawable);
    }
}
