/*
 * Shows a single-line EditText, filled with text and hinted with hint, in a dialog whose one
 * button passes the field's current text to the listener.
 */
package hd.video.player.videoplayer.dialog;

import android.app.Activity;
import android.widget.EditText;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import unnamed.DialogHelper2;

/** A dialog with one text field. */
public final class InputDialog {

    /**
     * Called only from the positive button, with the text as typed, which may be empty.
     */
    public interface InputListener {
        void onInput(String input);
    }

    public static void show(Activity activity, @StringRes int title, @StringRes int hint, String text,
                            @StringRes int action, final InputListener listener) {
        final EditText editText = new EditText(activity);
        editText.setHint(hint);
        editText.setSingleLine();
        editText.setText(text);
        // The listener reads editText when the button is pressed, not when the dialog is built, so
        // it sees the user's edits.
        DialogHelper2.show(activity, new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(action, (dialog, which) -> listener.onInput(editText.getText().toString())));
    }
}
