package unnamed;

import android.content.Context;

/** A report line: the message with the screen size it came from. */
public class TitleFormatter {

    public static String format(Context context, String message) {
        return message + " " + ConditionChecker.getScreenWidth(context) + "x" + ConditionChecker.getScreenHeight(context);
    }
}
