package unnamed;

import android.content.Context;
import android.supprot.design.widgit.vo.Record;

/**
 * Whether a failed download may be looked for again: each record gets the remote retry limit of tries.
 */
public class TaskChecker {
    public static boolean canRetry(Context context, Record record) {
        if (!isReady(context, record)) {
            return false;
        }
        record.setRetryNumbers(record.getRetryNumbers() + 1);
        RecordDao.getInstance().updateOther(context, record);
        return true;
    }

    /** Whether the record still has tries left. */
    public static boolean isReady(Context context, Record record) {
        return record.getRetryNumbers() < ActivityStateUtils.getRetryLimit(context);
    }

    /** A restart by hand after the tries ran out is reported. */
    public static boolean shouldReport(Context context, Record record) {
        return !isReady(context, record);
    }
}
