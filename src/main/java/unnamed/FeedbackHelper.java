/*
 * Starts FeedbackActivity with the link, the app name and further extras, then reports the source
 * number through ReportUtils.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import android.supprot.design.widgit.activity.FeedbackActivity;

import hd.video.player.videoplayer.R;

/** Opens the feedback form; source tells where from (2 settings, 3 the rate dialog, 5 the satisfaction tip). */
public class FeedbackHelper {

    public void show(Context context, int source, String link) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(StringDecoder.decode(""), link);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), context.getString(R.string.app_name));
        // startActivity from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, or it
        // throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        ReportUtils.sendReport(context, StringDecoder.decode(""), String.valueOf(source));
    }
}
