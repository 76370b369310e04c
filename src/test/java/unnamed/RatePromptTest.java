/*
 * Walks the rate prompt's stages through values kept in SettingsStore. RatingChecker.check shows a
 * dialog when the stored counts and times allow it, and the stars picked in it lead either to a
 * store page or to FeedbackActivity. setUp zeroes every value the checks read, rate() sets the
 * latest dialog's stars and presses its button, and the last test calls RatePrompt.shouldShow
 * directly to test the later stages' thresholds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.supprot.design.widgit.activity.FeedbackActivity;
import hd.video.player.videoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    private AppCompatActivity activity;
    private SettingsStore store;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        store = SettingsStore.getInstance(activity);
        // Every count, time and flag the checks read starts at zero or false, so the first check
        // decides from a known state.
        store.setRateCount(0);
        store.setDownloadCount(0);
        store.setRateShownAt(0);
        store.setUpdatedAt(0);
        store.setSatisfactionTipShown(false);
        store.setRefreshInterval(0);
    }

    private Dialog rate(int stars) {
        // The latest dialog is the one the preceding check just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.star_layout)).setRating(stars);
        dialog.findViewById(R.id.lib_rate_button).performClick();
        return dialog;
    }

    @Test
    public void afterTheFirstFinishedDownloadFiveStarsLeadToTheStore() {
        // With no finished download, no prompt is shown.
        assertFalse(RatingChecker.check(activity, "app"));

        store.setDownloadCount(1);
        assertTrue(RatingChecker.check(activity, "app"));
        // Showing the prompt moves the rate count to 1.
        assertEquals(1, store.getRateCount());
        // Five stars close the dialog.
        assertFalse(rate(5).isShowing());

        // This local variable hides the store field, so the field is reached through this.store
        // below.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // After the store link, the rate count is set to the threshold, so the next check shows
        // nothing.
        assertEquals(ActivityStateUtils.getRateThreshold(activity), this.store.getRateCount());
        assertFalse(RatingChecker.check(activity, "app"));
    }

    @Test
    public void fewerStarsLeadToTheFeedbackForm() {
        store.setDownloadCount(1);
        assertTrue(RatingChecker.check(activity, "app"));
        rate(3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theSatisfactionTipLeadsToTheRatePromptOrTheFeedbackForm() {
        store.setUpdatedAt(1);
        // A nonzero refresh interval is set so the dialog's title keeps its colour.
        store.setRefreshInterval(1); // ads removed: the title keeps its colour (its hidden colour string can't be parsed)
        assertTrue(RatingChecker.check(activity, "app"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_not_really).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tip is not shown again once its flag is set.
        assertFalse(RatingChecker.check(activity, "app"));

        // Clearing the flag lets the tip show again; the good button then leads to the dialog with
        // the stars.
        store.setSatisfactionTipShown(false);
        assertTrue(RatingChecker.check(activity, "app"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_good).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.star_layout) != null);
    }

    @Test
    public void laterStagesWaitForMoreDownloadsAndHalfADay() {
        store.setRateCount(1);
        store.setDownloadCount(1);
        // Thirteen hours ago, that is 46,800,000 ms, which is more than the half day needed, yet
        // one download is too few for stage 2.
        store.setRateShownAt(System.currentTimeMillis() - 13 * 60 * 60 * 1000L);
        assertFalse(new RatePrompt().shouldShow(activity, null));
        store.setDownloadCount(2);
        store.setRateShownAt(System.currentTimeMillis());
        // Two downloads are enough, but a prompt shown just now blocks it.
        assertFalse(new RatePrompt().shouldShow(activity, null));
        store.setRateShownAt(System.currentTimeMillis() - 13 * 60 * 60 * 1000L);
        // With both conditions met the prompt shows, and the rate count rises to 2.
        assertTrue(new RatePrompt().shouldShow(activity, null));
        assertEquals(2, store.getRateCount());

        store.setRateCount(3);
        store.setDownloadCount(9);
        store.setRateShownAt(0);
        // At rate count 3, nine downloads are too few and ten are enough.
        assertFalse(new RatePrompt().shouldShow(activity, null));
        store.setDownloadCount(10);
        assertTrue(new RatePrompt().shouldShow(activity, null));
    }
}
