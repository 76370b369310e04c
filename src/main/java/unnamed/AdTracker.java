package unnamed;

import android.content.Context;

/** Reports when a directly loaded interstitial shows and closes. */
public class AdTracker {

    public static void onAdShown(Context context) {
        ReportUtils.sendReport(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static void onAdClosed(Context context) {
        ReportUtils.sendReport(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
