/*
 * Disposes a Disposable if it is not null, and ignores null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class TaskUtils {
    public static void cancel(@Nullable Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
