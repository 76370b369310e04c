package unnamed;

/**
 * What a DownloadTask2 asks of the engine that runs it.
 */
interface DownloadEngine {
    interface MessageHandler extends MessageHub.Handler {
    }

    byte getStatus();

    long getTotalBytes();

    long getSoFarBytes();

    void start();

    boolean pause();

    void free();

    int getRetryingTimes();

    Throwable getErrorCause();

    boolean isResumed();

    int getSpeed();
}
