package unnamed;

/** Answer to an ad network's start. */
public interface InitListener {
    void onResult(boolean isOk);
}
