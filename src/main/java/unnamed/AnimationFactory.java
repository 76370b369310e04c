/*
 * A builder that hands out an Animation on each build() call.
 */
package unnamed;

import android.view.animation.Animation;

interface AnimationFactory {
    interface Builder {
        Animation build();
    }
}
