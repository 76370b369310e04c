package unnamed;

import android.content.Context;

/** Counts an event of a numbered kind. */
public class StatsLogger {

    public void logEvent(Context context, int type, String value) {
        ReportUtils.sendReport(context, String.valueOf(type), value);
    }
}
