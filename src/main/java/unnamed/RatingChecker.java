package unnamed;

import android.app.Activity;

/** At the start of a download: the rate prompt if its stage is due, else the one-time satisfaction tip; says if one shows. */
public class RatingChecker {

    public static boolean check(Activity activity, String appName) {
        RateDialogListener listener = new RateDialogListener();
        return new RatePrompt().shouldShow(activity, listener) || new SatisfactionTipDialog().showIfEligible(activity, listener);
    }
}
