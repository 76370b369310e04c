package unnamed;

/** Told when a Task is done. */
public abstract class CompletionCallback extends TaskObserver<Object> {
    @Override
    public abstract void onComplete();
}
