/*
 * Groups the four handler callbacks that a task status snapshot goes through, each answering with
 * a boolean.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

/**
 * Hands task status snapshots to their handlers.
 */
public class MessageHub {
    public interface Handler {
        boolean handleCompleted(MessageSnapshot snapshot);

        boolean handleInFlow(MessageSnapshot snapshot);

        boolean handleWarn(MessageSnapshot snapshot);

        boolean handleDirectly(MessageSnapshot snapshot);
    }
}
