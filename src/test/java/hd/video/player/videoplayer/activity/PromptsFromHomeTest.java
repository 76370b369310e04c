/*
 * Drives the feedback form and the rate prompt through a real home screen under Robolectric. Each
 * test starts from a fresh HomeActivity controller and follows each intent it starts by building
 * the next activity from it. It then checks either the outgoing mail intent or the stored rate
 * counter.
 */
package hd.video.player.videoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import android.supprot.design.widgit.activity.FeedbackActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;


import hd.video.player.videoplayer.R;
import unnamed.ActivityStateUtils;
import unnamed.SettingsStore;

/** The feedback form and the rating prompt as the user meets them from the start. */
@RunWith(RobolectricTestRunner.class)
public class PromptsFromHomeTest {
    private ActivityController<HomeActivity> home;

    @Before
    public void open() {
        // The controller comes from the helper in DownloadButtonTest, so both test classes start
        // the home screen the same way.
        home = DownloadButtonTest.start();
    }

    private FeedbackActivity feedback(Intent start) {
        // The target class is checked before building, so a wrong intent fails here with both
        // class names shown instead of somewhere inside FeedbackActivity.
        assertEquals(FeedbackActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackActivity.class, start).setup().get();
    }

    @Test
    public void feedbackFromSettingsSendsTheTextAndThePickedReasons() {
        home.get().onOptionsItemSelected(new RoboMenuItem(2131361872));
        CustomSettingsActivity settings = Robolectric.buildActivity(CustomSettingsActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.tv_guide).performClick();
        FeedbackActivity feedback = feedback(shadowOf(settings).getNextStartedActivity());

        RecyclerView reasons = feedback.findViewById(R.id.recycle_view);
        // A RecyclerView creates no rows until it is measured and laid out; without these two
        // calls getChildAt(1) below would return null.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        ((CheckBox) reasons.getChildAt(1).findViewById(R.id.checkbox)).performClick();
        ((EditText) feedback.findViewById(R.id.message)).setText("no sound");
        feedback.findViewById(R.id.send).performClick();

        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body must hold the typed text and the reason from the ticked second row, which these
        // assertions require to be the download-slow string.
        assertTrue(body, body.contains("no sound"));
        assertTrue(body, body.contains(feedback.getString(R.string.feedback_reason_download_slow)));
    }

    @Test
    public void afterTheFirstFinishedDownloadTheRatePromptShowsAndALowRatingLeadsToFeedback() {
        SettingsStore store = SettingsStore.getInstance(home.get());
        // one finished download, as the download engine's end counts it (DownloadStatusHandler), and no prompt yet
        store.setDownloadCount(1);
        // With one finished download and the rate count and shown time at zero, the stored state
        // is the one the prompt waits for.
        store.setRateCount(0);
        store.setRateShownAt(0);
        // Pausing and resuming runs the resume path again after the stored values changed, so the
        // screen decides on the prompt anew.
        home.pause().resume();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.star_layout)).setRating(3);
        rate.findViewById(R.id.lib_rate_button).performClick();
        // Three stars followed by the button must open FeedbackActivity, which the helper asserts.
        feedback(shadowOf(home.get()).getNextStartedActivity());
        // answered: the prompt is done with
        assertEquals(ActivityStateUtils.getRateThreshold(home.get()), store.getRateCount());
    }
}
