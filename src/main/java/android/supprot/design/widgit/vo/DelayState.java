package android.supprot.design.widgit.vo;

/**
 * The retry delay (seconds) last used for one download path.
 */
public class DelayState {
    private long delay;

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
