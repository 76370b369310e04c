package unnamed;

import androidx.annotation.NonNull;

/** The work of a Task. */
public interface TaskAction<T> {
    void onSubscribe(@NonNull Emitter<T> emitter);
}
