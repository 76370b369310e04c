package unnamed;

import androidx.annotation.NonNull;

/** A Task that may report several items. */
public class Observable<T> extends Task<T> {
    public Observable(@NonNull TaskAction<T> action) {
        super(action);
    }
}
