/*
 * Plays a short fly animation. A ball image is placed at the given margins inside a transparent
 * overlay that fills the activity's decor view. The ball then shrinks while it moves toward the
 * centre of the clicked view, and the overlay is removed when the animation ends. Nothing happens
 * if the activity is no longer alive, and any exception is printed and reported instead of thrown.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FlyAnimator {

    /**
     * @param activity
     * @param clickView 点击的view，小球飞向它的中心
     * @param xPos 小球起始位置的左边距
     * @param yPos 小球起始位置的上边距
     */
    public static void playFlyAnimation(final Activity activity, View clickView, int xPos, int yPos) {
        if (!ActivityStateUtils.isActivityAlive(activity)) {
            return;
        }

        try {
            final ImageView ball = new ImageView(activity);
            ball.setImageResource(DrawableResources.common_ic_anim_download);
            // Adding the overlay to the decor view lets the ball travel anywhere in the window.
            final ViewGroup anim_mask_layout = (ViewGroup)activity.getWindow().getDecorView();

            final ViewGroup anim_mask_sub_layout = new LinearLayout(activity);
            anim_mask_sub_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            anim_mask_sub_layout.setId(Integer.MAX_VALUE);
            anim_mask_sub_layout.setBackgroundResource(android.R.color.transparent);
            anim_mask_layout.addView(anim_mask_sub_layout);
            anim_mask_sub_layout.addView(ball);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = xPos;
            lp.topMargin = yPos;
            ball.setLayoutParams(lp);
            // The target is the click view's centre in window coordinates, taken relative to the
            // ball's start. A view at (300, 600) sized 100 by 40, with xPos 50 and yPos 20, gives
            // start_x 300 and start_y 600.
            int[] start_location = new int[2];
            clickView.getLocationInWindow(start_location);
            start_location[0] += clickView.getWidth()/2;
            start_location[1] += clickView.getHeight()/2;
            int start_x = start_location[0] - xPos;
            int start_y = start_location[1] - yPos;
            // The first move goes a fifth of the distance in the opposite direction, so start_x
            // 300 gives end_x -60.
            int end_x = (int)(-start_x * 0.2);
            int end_y = end_x;
            TranslateAnimation fly_animation = new TranslateAnimation(0, end_x, 0, end_y);
            fly_animation.setInterpolator(new AccelerateInterpolator());
            fly_animation.setRepeatCount(0);
            fly_animation.setFillAfter(true);

            // Both translations run at once inside the set and their offsets add, so at the end
            // the ball is shifted by -60 + 360 = 300 and lands on the target.
            TranslateAnimation fly_animation2 = new TranslateAnimation(end_x, start_x - end_x, end_y, start_y - end_y);
            fly_animation2.setInterpolator(new AccelerateInterpolator());
            fly_animation2.setRepeatCount(0);
            fly_animation.setFillAfter(true);

            //缩小
            ScaleAnimation  scale_animation = new ScaleAnimation(0.8f, 0.1f, 0.8f, 0.1f);
            // No pivot is given, so the ball scales about its top-left corner.
            scale_animation.setInterpolator(new LinearInterpolator());
            scale_animation.setRepeatCount(0);
            scale_animation.setFillAfter(true);

            // Passing false lets each child keep its own interpolator, and the 800 ms duration set
            // on the set applies to all three children.
            AnimationSet anim_set = new AnimationSet(false);
            anim_set.setFillAfter(false);
            anim_set.addAnimation(scale_animation);
            anim_set.addAnimation(fly_animation2);
            anim_set.addAnimation(fly_animation);
            anim_set.setDuration(800);
            ball.startAnimation(anim_set);
            anim_set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ball.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding the ball and removing the overlay leaves the decor view as it was
                    // before the call.
                    ball.setVisibility(View.GONE);
                    if (anim_mask_layout != null && anim_mask_sub_layout != null) {
                        anim_mask_layout.removeView(anim_mask_sub_layout);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(activity, e);
        }
    }
}
