package unnamed;

/**
 * A download message waiting to be handed to its listener.
 */
interface PendingTask {
    // handled at once on the calling thread
    boolean shouldRunImmediately();

    // handled on a worker thread instead of the main thread
    boolean shouldRunInBackground();

    void process();
}
