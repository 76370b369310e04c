/*
 * Lottie content that can hand back its shape as an Android Path.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

interface PathContent extends Content {
    Path getPath();
}
