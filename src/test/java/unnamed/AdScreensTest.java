/*
 * Checks two ad screens under Robolectric. The ad page must close itself when its native ad chain
 * yields no ad, and the remove-ads screen must report a failed purchase when billing refuses the
 * buy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.five.activity.InterestingAdActivity;
import hd.video.player.videoplayer.five.activity.RemoveAdPlanBActivity;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    @Test
    public void adPageClosesWhenItsNativeChainGivesNoAd() {
        // commit writes the flag synchronously, so the activity sees ads as enabled when it is
        // created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("is_enable_ad", true).commit();
        ActivityController<InterestingAdActivity> controller = Robolectric.buildActivity(InterestingAdActivity.class).setup();
        // Idling runs the chain's callbacks, which must end by finishing the activity.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void removeAdsBuyIsRefusedByBillingAndTheAppStaysUnpaid() {
        RemoveAdPlanBActivity activity = Robolectric.buildActivity(RemoveAdPlanBActivity.class).setup().get();

        activity.findViewById(R.id.remove_ad_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The failed buy shows the purchase-failed toast, leaves the app not ad-free and keeps the
        // buy button on screen.
        assertEquals(activity.getString(R.string.iab_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ActivityStateUtils.isAdFree(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_ad_buy).getVisibility());
    }
}
