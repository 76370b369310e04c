/*
 * Drives HomeActivity under Robolectric through its options menu, then builds the bookmark,
 * settings and history screens from the intents that menu starts and checks what they show, store
 * or make the browser do. The tests share one controller, so each helper acts on the same running
 * HomeActivity: type submits text and idles the main looper, menu selects an item and returns the
 * activity it started, bookmarkPage waits for a toast, and settings builds CustomSettingsActivity
 * from the menu's intent.
 */
package hd.video.player.videoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hd.video.player.videoplayer.R;
import unnamed.HistoryManager;

/** The bookmark and settings jobs as the user reaches them: from the browser's page menu. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksAndSettingsFromHomeTest {
    /**
     * The shadow WebView records these as the last loaded URL, and the assertions compare against
     * them exactly.
     */
    private static final String PAGE_A = "http://127.0.0.1:8080/a.html";
    private static final String PAGE_B = "http://127.0.0.1:8080/b.html";
    private ActivityController<HomeActivity> home;

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        // Declared unbindable, so a bind to the download engine's separate-process service fails
        // instead of starting it.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SeparateProcessService.class));
        // setup() runs the activity through create, start and resume; the idle below then runs
        // whatever those steps posted to the main looper.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String loaded() {
        // Reads what the current tab's WebView shadow last recorded, so an ignored submission
        // leaves the earlier URL in place.
        return shadowOf(home.get().getTabModel().getCurrentTab().getWebView()).getLastLoadedUrl();
    }

    private void type(String text) {
        // The box is focused, filled and then sent the GO editor action, in the order a user gives
        // them.
        TextView box = home.get().findViewById(2131362447);
        box.requestFocus();
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent menu(int itemId) {
        home.get().onOptionsItemSelected(new RoboMenuItem(itemId));
        // Returns null when the item started no activity, since each call takes the next queued
        // intent.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    private void bookmarkPage(int toast) {
        // Cleared first, so the wait below cannot be satisfied by a toast left from an earlier
        // bookmark.
        ShadowToast.reset();
        home.get().onOptionsItemSelected(new RoboMenuItem(2131361838));
        String expected = home.get().getString(toast);
        // The condition holds once the most recent toast carries the text of the given string
        // resource.
        BookmarkActivityTest.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private CustomSettingsActivity settings() {
        return Robolectric.buildActivity(CustomSettingsActivity.class, menu(2131361872)).setup().get();
    }

    @Test
    public void bookmarkedPagesAreListedAndOpenInTheBrowser() {
        type(PAGE_A);
        bookmarkPage(2131820613);
        type(PAGE_B);
        bookmarkPage(2131820613);
        // The third call, on the page just bookmarked, waits for a different string resource, and
        // the list below must still reach exactly 2 rows, so a repeat adds no row.
        bookmarkPage(2131820804);

        BookmarkActivity bookmarks = Robolectric.buildActivity(BookmarkActivity.class, menu(2131361847)).setup().get();
        ListView list = bookmarks.findViewById(R.id.bookmarkList);
        BookmarkActivityTest.waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);
        // The intent started by the row click is handed to the same home controller as a new
        // intent, the way a running instance receives it; row 0 is PAGE_A, bookmarked first.
        home.newIntent(shadowOf(bookmarks).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE_A, loaded());
    }

    @Test
    public void customSearchEngineFromSettingsTakesTheNextSearch() {
        CustomSettingsActivity settings = settings();
        settings.findViewById(R.id.row_start_page_preference).performClick();
        // Item 0 of the engine list opens a second dialog whose custom view's first child is an
        // EditText for the URL prefix.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) input.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("http://127.0.0.1:8080/?q=");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The home activity is paused and resumed so the saved engine is in place before the
        // search below.
        home.pause().resume();

        type("cats");
        assertEquals("http://127.0.0.1:8080/?q=cats", loaded());
    }

    @Test
    public void themeChoiceRestartsTheBrowser() {
        CustomSettingsActivity settings = settings();
        settings.findViewById(R.id.row_change_theme).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The theme choice finishes the running browser and starts HomeActivity again.
        assertTrue(home.get().isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearHistoryEmptiesTheHistoryScreen() {
        home.get().updateHistory("Page A", PAGE_A);
        // The visit is awaited until a search with an empty query and a limit of 10 returns it, so
        // the clear below has a row to remove.
        BookmarkActivityTest.waitFor(() -> !new HistoryManager(home.get()).find("", 10).isEmpty());
        CustomSettingsActivity settings = settings();
        settings.findViewById(R.id.row_clear_recode).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BookmarkActivityTest.waitFor(() -> new HistoryManager(home.get()).find("", 10).isEmpty());

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, menu(2131361859)).setup().get();
        // HistoryActivity's list is read as the first child of its content view.
        ListView list = (ListView) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0, list.getAdapter().getCount());
    }
}
