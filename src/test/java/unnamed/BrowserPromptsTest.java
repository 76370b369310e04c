/*
 * Checks two browser prompts on a plain AppCompatActivity. The welcome dialog must appear on the
 * first show only. The confirm dialog must call its listener on confirm and then on dismissal, in
 * that order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserPromptsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void welcomeShowsOnTheFirstStartOnly() {
        new WelcomeDialog().show(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.dismiss();
        // Resetting the shadow's dialog record means a null below proves the second show opened no
        // dialog at all.
        ShadowDialog.reset();
        new WelcomeDialog().show(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitDialogConfirmsAndReportsItsDismissal() {
        final List<String> calls = new ArrayList<>();
        ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void dismiss() {
                calls.add("dismiss");
            }
        });
        dialog.show();
        assertTrue(dialog.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the posted dismissal run, which fires the listener's dismiss after
        // onConfirm.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[confirm, dismiss]", calls.toString());
    }
}
