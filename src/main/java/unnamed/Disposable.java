package unnamed;

/** A running Task that can be told to stop reporting. */
public interface Disposable {
    void dispose();
}
