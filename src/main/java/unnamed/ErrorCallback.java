package unnamed;

import androidx.annotation.NonNull;

/** Told only when a Task fails. */
public abstract class ErrorCallback extends TaskObserver<Object> {
    @Override
    public abstract void onError(@NonNull Throwable throwable);
}
