/*
 * Wraps one Record in a public, reassignable field.
 */
package unnamed;

import android.supprot.design.widgit.vo.Record;

public class RecordHolder {
    public Record record;

    public RecordHolder(Record record) {
        this.record = record;
    }
}
