package unnamed;

/**
 * EventBus event: the record with this id was deleted or moved away; the downloaded list updates its row.
 */
public class RecordRemovedEvent {
    public final long recordId;

    public RecordRemovedEvent(long recordId) {
        this.recordId = recordId;
    }
}
