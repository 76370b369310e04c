/*
 * Lazily created singleton that sends messages and exceptions to Crashlytics in non-debug runs and
 * to logcat or stderr in debug runs. Each method catches its own failures, so reporting never
 * throws to the caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class ErrorReporter2 {

    private static ErrorReporter2 instance;

    private ErrorReporter2() {
    }

    public static ErrorReporter2 getInstance() {
        if (instance == null) {
            instance = new ErrorReporter2();
        }
        return instance;
    }

    public void reportMessage(final Context context, final String message) {
        try {
            // Null or empty messages are dropped before any routing.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // Outside debug mode the message goes to Crashlytics unless reporting is disabled for
            // this context; in debug mode it goes to logcat under the ad_log tag instead.
            if (!DebugConfig.debug) {
                if (DebugConfig.isReportingDisabled(context)) {
                    return;
                }
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(message);
                return;
            }
            Log.e("ad_log", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportException(final Context context, final Throwable throwable) {
        try {
            // The stack trace is printed in every mode, but only non-debug runs with reporting
            // enabled also record the exception in Crashlytics.
            throwable.printStackTrace();
            if (!DebugConfig.debug) {
                if (DebugConfig.isReportingDisabled(context)) {
                    return;
                }
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(throwable);
                return;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
