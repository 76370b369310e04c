/*
 * Throws a bare NullPointerException when given null, otherwise returns quietly.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class Preconditions {
    public static void checkNotNull(@Nullable Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }
}
