/*
 * Sends every usage event through Analytics.sendEvent with the same tracking id. sendReport sends
 * a category and an action with no label, and sendTripleReport adds a label. The A, B and C
 * helpers build the action by joining two values around a decoded separator under a decoded
 * category. The report methods near the end send fixed events, and the record ones use the
 * record's source page link as the action.
 */
package unnamed;

import android.content.Context;
import android.supprot.design.widgit.vo.Record;

/** The app's usage events; all go to Analytics, which sends nothing anywhere. */
public class ReportUtils {
    /**
     * Passed unchanged as the first argument of every sendEvent call in this class.
     */
    private static final String TRACKING_ID = "UA-000000000-0";

    /**
     * Label and value are left null.
     */
    public static void sendReport(Context context, String category, String action) {
        Analytics.sendEvent(TRACKING_ID, context, category, action, null, null);
    }

    public static void sendPairReportA(Context context, String first, String second) {
        sendReport(context, StringDecoder.decode(""), first + StringDecoder.decode("") + second);
    }

    public static void sendPairReportB(Context context, String first, String second) {
        sendReport(context, StringDecoder.decode(""), first + StringDecoder.decode("") + second);
    }

    /**
     * Same as sendReport, with the arguments passed straight through.
     */
    public static void sendPairReportE(Context context, String category, String action) {
        sendReport(context, category, action);
    }

    /**
     * Like sendReport but with a label; the last argument stays null.
     */
    public static void sendTripleReport(Context context, String category, String action, String label) {
        Analytics.sendEvent(TRACKING_ID, context, category, action, label, null);
    }

    public static void sendTripleReportA(Context context, String first, String second, String message) {
        sendTripleReport(context, StringDecoder.decode(""), first + StringDecoder.decode("") + second, message);
    }

    public static void sendTripleReportB(Context context, String first, String second, String message) {
        sendTripleReport(context, StringDecoder.decode(""), first + StringDecoder.decode("") + second, message);
    }

    public static void sendTripleReportC(Context context, String first, String second, String message) {
        sendTripleReport(context, StringDecoder.decode(""), first + StringDecoder.decode("") + second, message);
    }

    public static void reportDownloadCompleted(Context context) {
        sendReport(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static void reportStoreRating(Context context) {
        sendReport(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static void reportRatePromptShown(Context context) {
        sendReport(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static void reportView(Context context) {
        sendReport(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * The status number becomes the label as text, e.g. 3 gives "3".
     */
    public static void reportRecordStatus(Context context, Record record, int status) {
        sendTripleReport(context, StringDecoder.decode(""), record.getFatherLink(), String.valueOf(status));
    }

    /**
     * Here the status is appended to the category, and the message becomes the label.
     */
    public static void reportFatherLinkStatus(Context context, Record record, int status, String message) {
        sendTripleReport(context, StringDecoder.decode("") + status, record.getFatherLink(), message);
    }
}
