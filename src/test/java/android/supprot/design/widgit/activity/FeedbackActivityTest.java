/*
 * Runs the feedback flow in Robolectric. FeedbackHelper starts the feedback screen from a plain
 * activity, and the test checks that Send stays hidden for blank text. It then picks a reason,
 * types a message, sends, and reads the mail intent this produces.
 */
package android.supprot.design.widgit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hd.video.player.videoplayer.R;
import unnamed.FeedbackHelper;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendsTheTypedTextAndThePickedReasonsByMail() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        new FeedbackHelper().show(settings, 2, "");
        // The intent FeedbackHelper started is reused to build the feedback screen.
        Intent start = shadowOf(settings).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, start).setup().get();

        View send = feedback.findViewById(R.id.send);
        assertEquals(View.GONE, send.getVisibility());
        ((EditText) feedback.findViewById(R.id.message)).setText("   ");
        // Whitespace alone still counts as empty.
        assertEquals(View.GONE, send.getVisibility());

        RecyclerView reasons = feedback.findViewById(R.id.recycle_view);
        reasons.measure(0, 0);
        // Measuring and laying out makes the RecyclerView create its rows; without this,
        // getChildAt returns null.
        reasons.layout(0, 0, 1000, 1000);
        ((CheckBox) reasons.getChildAt(1).findViewById(R.id.checkbox)).performClick();
        ((EditText) feedback.findViewById(R.id.message)).setText("no sound");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();

        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("no sound"));
        // The checked row at index 1 must be the slow-download reason, and the unchecked fails
        // reason must stay out of the body.
        assertTrue(body, body.contains(feedback.getString(R.string.feedback_reason_download_slow)));
        assertTrue(body.indexOf(feedback.getString(R.string.feedback_reason_download_fails)) < 0);
        assertTrue(feedback.isFinishing());
    }
}
