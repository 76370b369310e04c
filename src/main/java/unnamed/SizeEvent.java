package unnamed;

/**
 * EventBus event: the total size of the large videos, for the downloaded screen's "clean" button.
 */
public class SizeEvent {
    public final long size;

    public SizeEvent(long size) {
        this.size = size;
    }
}
