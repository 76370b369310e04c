package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** What a TaskAction reports through; after onComplete or onError further calls are dropped. */
public interface Emitter<T> {
    void onItem(@Nullable T item);

    void onComplete();

    void onError(@NonNull Throwable throwable);
}
