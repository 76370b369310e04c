/*
 * Exercises HandleDownloadActivity, the downloads screen, on its finished tab (listing, locking
 * into the private folder, renaming, deleting, sharing and bulk deletion) and also on its
 * downloading tab and through the notification bridge. A finished download is made by writing a
 * file into the download folder and posting a RecordAddedEvent on the default EventBus, which the
 * open list picks up. Every activity a test builds is kept so the teardown can destroy it.
 * Background work is awaited by polling, with the main looper idled in between.
 */
package hd.video.player.videoplayer.five.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.supprot.design.widgit.vo.Record;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.twitter.sdk.android.core.identity.TwitterPsdActivity;

import com.liulishuo.filedownloader.FileDownloader;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.PrivateFolderHelper;
import unnamed.DownloadFragment;
import unnamed.RecordAddedEvent;
import unnamed.SettingsStore;
import unnamed.StorageDirs;

@RunWith(RobolectricTestRunner.class)
public class DownloadsScreenTest {

    /**
     * Controllers of every activity a test built, in build order, so close() can take each one
     * down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private HandleDownloadActivity open(int tab) {
        // the home screen sets the download engine up before its bottom bar opens this screen
        FileDownloader.setup(RuntimeEnvironment.getApplication());
        // The tab number travels as an int extra; the tests use 2 for the finished list and 1 for
        // the downloading list, which the last test shows holds a DownloadFragment.
        return keep(Robolectric.buildActivity(HandleDownloadActivity.class, new Intent().putExtra("", tab)));
    }

    private <T extends android.app.Activity> T keep(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    /** The screens close, so that their lists stop hearing the download events of later tests. */
    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** A finished download: its file in the download folder, its record announced as the downloader does. */
    private Record finished(HandleDownloadActivity activity, long id, String name) throws Exception {
        File dir = new File(StorageDirs.getDirectory(activity));
        // mkdirs returns false when the folder already exists; only the file write below has to
        // succeed.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[]{1, 2, 3});
        }
        Record record = new Record();
        record.setDownloadLink("http://127.0.0.1/" + name);
        record.setFileDir(dir.getAbsolutePath());
        record.setFileName(name);
        record.setFileType(2);
        record.setId(id);
        // The event goes through the downloader's own path rather than into the list directly, so
        // the screen must already be subscribed; that is why open() runs before finished().
        EventBus.getDefault().post(new RecordAddedEvent(record));
        return record;
    }

    private static ListView list(HandleDownloadActivity activity) {
        // Idling first delivers whatever the event handlers posted to the main thread, so the
        // adapter holds every announced record before rows are built.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(hd.video.player.videoplayer.R.id.listview);
        // A ListView creates child rows only on layout; the 2000-pixel height leaves room for
        // every row these tests use, so getChildAt finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds in all, idling the main looper each
        // round so results posted back from background work get applied. On timeout it returns
        // quietly, and the assertion after each call reports the failure.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens a row's sheet and taps one of its actions. */
    private static void rowAction(ListView list, int row, int action) {
        // The raw ids name a view in the row and an action in the sheet it opens; the sheet must
        // be the newest dialog for getLatestDialog to return it.
        list.getChildAt(row).findViewById(2131361867).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsFinishedFilesAndLocksOneFromItsRow() throws Exception {
        final HandleDownloadActivity activity = open(2);
        // A pin is stored first, so locking moves the file without opening the pin screen, unlike
        // the next test.
        SettingsStore.getInstance(activity).setPin("1234");
        Record first = finished(activity, 1, "first.mp4");
        finished(activity, 2, "second.mp4");
        final ListView list = list(activity);
        assertEquals(2, list.getAdapter().getCount());

        // The path is taken before the move, because moving points the record at the private
        // folder and getFile would then return the new path.
        final File before = first.getFile(activity);
        // Row 1 holds first.mp4: after the action one row remains, its old file is gone and a file
        // of that name sits in the private folder.
        rowAction(list, 1, 2131362688);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(before.exists());
        assertTrue(new File(PrivateFolderHelper.getPrivateDir(activity), "first.mp4").exists());
    }

    @Test
    public void lockingTheSelectionSetsAPinFirstThenMovesBothFiles() throws Exception {
        final HandleDownloadActivity activity = open(2);
        SettingsStore.getInstance(activity).setPin("");
        Record first = finished(activity, 1, "one.mp4");
        Record second = finished(activity, 2, "two.mp4");
        File oneBefore = first.getFile(activity);
        final ListView list = list(activity);
        Fragment downloaded = activity.getSupportFragmentManager().findFragmentById(hd.video.player.videoplayer.R.id.body);
        // Three menu ids go to the list fragment in this order; the last raises the confirmation
        // dialog whose positive button is clicked next.
        downloaded.onOptionsItemSelected(new RoboMenuItem(1));
        downloaded.onOptionsItemSelected(new RoboMenuItem(3));
        downloaded.onOptionsItemSelected(new RoboMenuItem(6));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The screen asks for a pin through startActivityForResult, and that same intent builds
        // the pin activity.
        Intent askPin = shadowOf(activity).getNextStartedActivityForResult().intent;
        TwitterPsdActivity psd = keep(Robolectric.buildActivity(TwitterPsdActivity.class, askPin));
        // The same pin is entered twice, each submit idled so the next fragment is in the body
        // before its field is looked up.
        for (String pin : new String[]{"4321", "4321"}) {
            Fragment shown = psd.getSupportFragmentManager().findFragmentById(hd.video.player.videoplayer.R.id.body);
            ((EditText) shown.getView().findViewById(hd.video.player.videoplayer.R.id.psd_input)).setText(pin);
            shown.getView().findViewById(hd.video.player.videoplayer.R.id.psd_ok).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        psd.getSupportFragmentManager().findFragmentById(hd.video.player.videoplayer.R.id.body).getView()
                .findViewById(hd.video.player.videoplayer.R.id.psd_link).performClick();
        assertTrue(psd.isFinishing());
        // Robolectric does not pass results between activities built separately, so the pin
        // activity's result code and intent are handed back to the screen by hand.
        shadowOf(activity).receiveResult(askPin, shadowOf(psd).getResultCode(), shadowOf(psd).getResultIntent());

        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(oneBefore.exists());
        // getFile now resolves in the private folder, where both moved files must exist, while
        // oneBefore shows the old copy is gone.
        assertTrue(first.getFile(activity).exists());
        assertTrue(second.getFile(activity).exists());
        assertEquals(PrivateFolderHelper.getPrivateDir(activity).getAbsolutePath(), second.getFileDir());

        // Built without an intent, the pin activity opens the locked folder; after the same pin
        // its body becomes a ListView holding both locked files.
        TwitterPsdActivity folder = keep(Robolectric.buildActivity(TwitterPsdActivity.class));
        Fragment pin = folder.getSupportFragmentManager().findFragmentById(hd.video.player.videoplayer.R.id.body);
        ((EditText) pin.getView().findViewById(hd.video.player.videoplayer.R.id.psd_input)).setText("4321");
        pin.getView().findViewById(hd.video.player.videoplayer.R.id.psd_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView locked = (ListView) folder.getSupportFragmentManager().findFragmentById(hd.video.player.videoplayer.R.id.body).getView();
        assertEquals(2, locked.getAdapter().getCount());
    }

    @Test
    public void renamingARowRenamesItsFileAndRefusesAnEmptyName() throws Exception {
        HandleDownloadActivity activity = open(2);
        Record record = finished(activity, 1, "clip.mp4");
        File before = record.getFile(activity);
        rowAction(list(activity), 0, 2131362689);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(hd.video.player.videoplayer.R.id.file_name);
        // Whitespace alone counts as empty, so the confirm button stays disabled.
        name.setText("  ");
        assertFalse(rename.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        name.setText("holiday");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The typed base name keeps the old extension: "holiday" becomes "holiday.mp4", and the
        // file on disk is renamed with it.
        assertEquals("holiday.mp4", record.getFileName());
        assertFalse(before.exists());
        assertTrue(record.getFile(activity).exists());
    }

    @Test
    public void deletingARowRemovesItsFileAndRow() throws Exception {
        HandleDownloadActivity activity = open(2);
        Record record = finished(activity, 1, "gone.mp4");
        ListView list = list(activity);
        rowAction(list, 0, 2131362685);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(record.getFile(activity).exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void sharingARowSendsItsFile() throws Exception {
        HandleDownloadActivity activity = open(2);
        shadowOf(activity.getApplication()).grantPermissions("");
        finished(activity, 1, "share.mp4");
        rowAction(list(activity), 0, 2131362690);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, whose text extra must begin with the file
        // name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra("").startsWith("share.mp4"));
    }

    @Test
    public void selectAllThenDeleteRemovesBothFiles() throws Exception {
        HandleDownloadActivity activity = open(2);
        final Record one = finished(activity, 1, "a.mp4");
        final Record two = finished(activity, 2, "b.mp4");
        final ListView list = list(activity);
        Fragment downloaded = activity.getSupportFragmentManager().findFragmentById(hd.video.player.videoplayer.R.id.body);
        // These three menu ids, in order, must leave the list empty and both files deleted without
        // any dialog being answered.
        downloaded.onOptionsItemSelected(new RoboMenuItem(1));
        downloaded.onOptionsItemSelected(new RoboMenuItem(3));
        downloaded.onOptionsItemSelected(new RoboMenuItem(2));
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertFalse(one.getFile(activity).exists());
        assertFalse(two.getFile(activity).exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void downloadingTabAndTheNotificationBridgesOpenTheirLists() {
        assertTrue(open(1).getSupportFragmentManager().findFragmentById(hd.video.player.videoplayer.R.id.body) instanceof DownloadFragment);
        // BridgeProgressActivity is assignable to BridgeFinishActivity, so it is a subclass; built
        // alone, it must start the downloads screen on tab 1 and finish itself.
        BridgeFinishActivity bridge = keep(Robolectric.buildActivity(BridgeProgressActivity.class));
        Intent next = shadowOf(bridge).getNextStartedActivity();
        assertEquals(HandleDownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("", 0));
        assertTrue(bridge.isFinishing());
    }
}
