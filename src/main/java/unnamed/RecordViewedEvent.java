package unnamed;

/**
 * EventBus event: the record with this id was opened (it is no longer new); the downloaded list updates its row.
 */
public class RecordViewedEvent {
    public final long recordId;

    public RecordViewedEvent(long recordId) {
        this.recordId = recordId;
    }
}
