/*
 * Walks the private folder's PIN screens in Robolectric. The helper type enters text on whichever
 * fragment fills R.id.body, taps OK and returns the fragment shown afterwards. One test sets a PIN
 * by typing it twice and follows the email screen's link into the folder. It then checks that a
 * second screen refuses a wrong PIN and admits the right one. The other test checks locking with
 * nothing picked.
 */
package com.twitter.sdk.android.core.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import hd.video.player.videoplayer.R;
import unnamed.EmailFragment;
import unnamed.LoginFragment;
import unnamed.PrivateFragment;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class PrivateFolderTest {

    /**
     * Runs before each test so every test starts from the same stored PIN.
     */
    @Before
    public void noPin() {
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).setPin("");
    }

    private static Fragment type(TwitterPsdActivity activity, String text) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.body);
        ((EditText) shown.getView().findViewById(R.id.psd_input)).setText(text);
        shown.getView().findViewById(R.id.psd_ok).performClick();
        // Idling the main looper lets the fragment transaction started by the tap commit before
        // the body is read again.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.body);
    }

    @Test
    public void pinIsSetThenOpensTheFolderAndAWrongPinIsRefused() {
        TwitterPsdActivity setUp = Robolectric.buildActivity(TwitterPsdActivity.class).setup().get();
        assertTrue(type(setUp, "1234") instanceof LoginFragment);
        // Typing the same PIN a second time confirms it and stores it.
        Fragment email = type(setUp, "1234");
        assertTrue(email instanceof EmailFragment);
        assertEquals("1234", SettingsStore.getInstance(setUp).getPin());
        email.getView().findViewById(R.id.psd_link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setUp.getSupportFragmentManager().findFragmentById(R.id.body) instanceof PrivateFragment);

        // A fresh screen, now with the PIN stored, asks for it instead of setting one.
        TwitterPsdActivity enter = Robolectric.buildActivity(TwitterPsdActivity.class).setup().get();
        Fragment refused = type(enter, "9999");
        assertTrue(refused instanceof LoginFragment);
        // A wrong PIN keeps the login fragment and sets an error on the input.
        assertNotNull(((EditText) refused.getView().findViewById(R.id.psd_input)).getError());
        assertTrue(type(enter, "1234") instanceof PrivateFragment);
    }

    @Test
    public void lockingWithNoneSelectedAsksToSelectOne() {
        TwitterVideoActivity pick = Robolectric.buildActivity(TwitterVideoActivity.class).setup().get();
        // Menu item 2 with no record selected only shows a toast; the screen stays open.
        pick.onOptionsItemSelected(new RoboMenuItem(2));
        assertEquals(pick.getString(R.string.please_select_one), ShadowToast.getTextOfLatestToast());
        assertTrue(!pick.isFinishing());
    }
}
