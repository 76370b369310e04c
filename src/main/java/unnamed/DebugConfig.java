package unnamed;

import android.content.Context;

/** Debug switch of the app; crash reports go only where reporting is enabled. */
public class DebugConfig {
    public static boolean debug = false;

    public static boolean isReportingDisabled(Context context) {
        return !ActivityStateUtils.isReportingEnabled(context);
    }
}
