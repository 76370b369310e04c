package unnamed;

import android.supprot.design.widgit.vo.Record;

/**
 * EventBus event: the record with this id was deleted or moved away; the download lists update their rows.
 */
public class RecordRemovedEvent {
    public final long recordId;
    public final Record record;

    public RecordRemovedEvent(Record record) {
        this.recordId = record.getId();
        this.record = record;
    }
}
