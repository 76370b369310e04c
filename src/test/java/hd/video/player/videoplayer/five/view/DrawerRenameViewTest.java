/*
 * Tests DrawerRenameView, which shows a record's name without its extension and lets the user
 * rename it through a dialog before any download exists. The view is bound to one record plus the
 * list of all records, and rename checks new names against that list. An accepted name is written
 * back into the Record and the title.
 */
package hd.video.player.videoplayer.five.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.supprot.design.widgit.vo.Record;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import hd.video.player.videoplayer.R;
import unnamed.StorageDirs;

@RunWith(RobolectricTestRunner.class)
public class DrawerRenameViewTest {

    /**
     * Only the name and link are set, which is enough for binding and renaming with no file on
     * disk.
     */
    private static Record record(String name) {
        Record record = new Record();
        record.setFileName(name);
        record.setDownloadLink("http://127.0.0.1/" + name);
        return record;
    }

    @Test
    public void aFileIsNamedBeforeItsDownloadButNotWithANameInUse() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DrawerRenameView view = new DrawerRenameView(activity, Robolectric.buildAttributeSet().build());
        Record clip = record("clip.mp4");
        ArrayList<Record> records = new ArrayList<>();
        records.add(clip);
        records.add(record("taken.mp4"));
        view.bindVideo(clip, records);
        TextView name = view.findViewById(R.id.title_file_name);
        // "clip.mp4" shows as "clip": the title drops the extension.
        assertEquals("clip", name.getText().toString());

        view.findViewById(R.id.missing_mark).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.file_name);
        field.setText("");
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());

        field.setText("taken");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // "taken" plus the kept extension gives "taken.mp4", the name of the other record in the
        // list, so a toast refuses it and the record keeps its name.
        assertEquals(activity.getString(R.string.name_is_in_use), ShadowToast.getTextOfLatestToast());
        assertEquals("clip.mp4", clip.getFileName());

        field.setText("fresh");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("fresh.mp4", clip.getFileName());
        assertEquals("fresh", name.getText().toString());
        // Idling lets the dialog's posted dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Renaming before a download changes only the record: no file of the new name appears in
        // the save folder.
        assertFalse(new File(StorageDirs.getSaveDir(activity), "fresh.mp4").exists());
    }

    @Test
    public void theNextRecordShownGetsItsOwnNameAndRename() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DrawerRenameView view = new DrawerRenameView(activity, Robolectric.buildAttributeSet().build());
        Record clip = record("clip.mp4");
        view.bindVideo(clip, new ArrayList<>(List.of(clip)));
        // then one with a name without an extension
        Record other = record("other");
        // Rebinding must show the new record's name and send the next rename to it, not to clip.
        view.bindVideo(other, new ArrayList<>(List.of(clip, other)));
        assertEquals("other", ((TextView) view.findViewById(R.id.title_file_name)).getText().toString());

        view.findViewById(R.id.missing_mark).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.file_name)).setText("fresh");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The old name had no extension, so none is added: "fresh" stays "fresh".
        assertEquals("fresh", other.getFileName());
    }
}
