package unnamed;

import android.supprot.design.widgit.vo.Record;

/**
 * EventBus event: a finished record to show at the top of the downloaded list.
 */
public class RecordAddedEvent {
    public final Record record;

    public RecordAddedEvent(Record record) {
        this.record = record;
    }
}
