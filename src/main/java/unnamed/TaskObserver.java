package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Receives what a Task reports; override what you need. */
public abstract class TaskObserver<T> {
    public void onItem(@Nullable T item) {
    }

    public void onComplete() {
    }

    public void onError(@NonNull Throwable throwable) {
        throw new RuntimeException(throwable);
    }
}
