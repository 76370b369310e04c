package unnamed;

import android.content.Context;

/** Reports how the app was started; like every report it goes to Analytics, which sends nothing anywhere. */
public class StartupTracker {

    public static void track(Context context, String source) {
        ReportUtils.sendReport(context, StringDecoder.decode(""), source);
    }
}
