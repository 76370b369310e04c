/*
 * show resolves each Item's string resource to a label, in array order, and builds an AlertDialog
 * list from those labels. The tapped index picks the Item whose onClick runs. DialogHelper2 does
 * the actual showing.
 */
package hd.video.player.videoplayer.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import unnamed.DialogHelper2;

/** A titled list of actions; tapping one runs it and closes the dialog. */
public class BrowserDialog {

    /**
     * One action of the list; its title is a string resource id that is resolved only when the
     * dialog is shown, and subclasses supply onClick.
     */
    public abstract static class Item {
        @StringRes
        private final int title;

        public Item(@StringRes int title) {
            this.title = title;
        }

        public abstract void onClick();
    }

    public static void show(@NonNull Activity activity, @StringRes int title, @NonNull final Item[] items) {
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = activity.getString(items[i].title);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the row index; it equals the item's index because the labels were built
                // in the same order. Tapping a list item also dismisses the dialog.
                items[which].onClick();
            }
        });
        DialogHelper2.show(activity, builder);
    }
}
