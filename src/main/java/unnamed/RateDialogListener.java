package unnamed;

import android.content.Context;

/** Where the rating prompts' answers lead: a low rating or "not really" opens the feedback form. */
public class RateDialogListener implements ResultListener {

    @Override
    public void onResult(Context context, int source, String link) {
        new FeedbackHelper().show(context, source, link);
    }
}
