package unnamed;

/**
 * Hands task status snapshots to their handlers.
 */
public class MessageHub {
    public interface Handler {
    }
}
