package unnamed;

import androidx.annotation.Nullable;

/** Receives the items of a Task. */
public abstract class Consumer<T> extends TaskObserver<T> {
    public abstract void accept(@Nullable T item);

    @Override
    public void onItem(@Nullable T item) {
        accept(item);
    }
}
