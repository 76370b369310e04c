/*
 * Two unrelated static helpers: an in-place shuffle of an array and a check for a large or
 * extra-large screen.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Arrays;
import java.util.Collections;

public final class ArrayShuffler {
    public static <T> void shuffle(T[] array) {
        // Arrays.asList is backed by the array, so shuffling the list reorders the array itself.
        Collections.shuffle(Arrays.asList(array));
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
