/*
 * Checks the bookmark screen against its store. Before each test, two bookmarks are written
 * through BookmarkRepository and the activity is built; waitFor then idles the main looper until
 * the list shows both rows. Tests drive the row menu by calling MenuItemListener directly and the
 * options menu by item id. They then compare the adapter's rows and, through stored, what the
 * repository holds.
 */
package hd.video.player.videoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import hd.video.player.videoplayer.R;
import unnamed.FaviconCache;
import unnamed.BookmarkRepository;
import unnamed.BookmarkItem;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {
    private BookmarkActivity activity;
    private ListView list;

    @Before
    public void twoBookmarks() {
        // Each insert runs only once start is called; the repository is closed before the activity
        // opens its own.
        BookmarkRepository store = new BookmarkRepository(RuntimeEnvironment.getApplication());
        store.insert(new BookmarkItem("http://127.0.0.1/a", "Page A")).start();
        store.insert(new BookmarkItem("http://localhost/b", "Page B")).start();
        store.close();
        activity = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        list = activity.findViewById(R.id.bookmarkList);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    /**
     * Idles the main looper and sleeps 10 ms, up to 500 times or about five seconds, then asserts
     * once more, so a condition never met fails the test; AdsFromHomeTest uses it too.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turned into an error because waitFor declares no checked exceptions.
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private BookmarkItem row(int position) {
        return (BookmarkItem) list.getAdapter().getItem(position);
    }

    /**
     * Titles appear only if getAllBookmarks delivers to accept before this method returns.
     */
    private List<String> stored() {
        List<String> titles = new ArrayList<>();
        BookmarkRepository store = new BookmarkRepository(RuntimeEnvironment.getApplication());
        store.getAllBookmarks().subscribe(new unnamed.Consumer<List<BookmarkItem>>() {
            @Override
            public void accept(List<BookmarkItem> items) {
                for (BookmarkItem item : items) {
                    titles.add(item.getTitle());
                }
            }
        });
        store.close();
        return titles;
    }

    private void pick(BookmarkItem bookmark, int itemId) {
        // Calls the row menu's listener directly with a Robolectric menu item, without opening any
        // menu.
        new MenuItemListener(activity, bookmark).onMenuItemClick(new RoboMenuItem(itemId));
    }

    @Test
    public void listsTheStoredBookmarksAgainAfterARestart() {
        assertEquals("Page A", row(0).getTitle());
        assertEquals("http://localhost/b", row(1).getUrl());
        // A second activity reading the same store still finds both rows.
        ActivityController<BookmarkActivity> again = Robolectric.buildActivity(BookmarkActivity.class).setup();
        ListView relisted = again.get().findViewById(R.id.bookmarkList);
        waitFor(() -> relisted.getAdapter().getCount() == 2);
    }

    @Test
    public void clickingARowOpensItInTheBrowser() {
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost/b", open.getDataString());
        // The intent targets this app's own package, and the list screen finishes after starting
        // it.
        assertEquals(activity.getPackageName(), open.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editChangesTitleAndUrl() {
        pick(row(0), R.id.action_edit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bookmark_title)).setText("Renamed");
        ((EditText) dialog.findViewById(R.id.bookmark_url)).setText("http://127.0.0.1/c");
        // The positive button saves; the list reloads asynchronously, hence the wait.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Renamed".equals(row(0).getTitle()));
        assertEquals("http://127.0.0.1/c", row(0).getUrl());
        // The store keeps the edited title in the first place.
        assertEquals(List.of("Renamed", "Page B"), stored());
    }

    @Test
    public void shareSendsTheUrl() {
        pick(row(1), R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The URL is sought anywhere in the shared intent's extras.
        assertTrue(share.getExtras().toString().contains("http://localhost/b"));
    }

    @Test
    public void copyPutsTheUrlOnTheClipboard() {
        pick(row(0), R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deleteRemovesOneBookmark() {
        pick(row(0), R.id.action_delete);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Page B", row(0).getTitle());
        // Only B is left in the store too, not just on screen.
        assertEquals(List.of("Page B"), stored());
    }

    @Test
    public void aRowShowsTheSiteIconOfTheBookmarkItHoldsNow() {
        // page B's site has its icon saved, page A's has none: A's row shows a letter
        new FaviconCache(activity).createFaviconSave(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888), "http://localhost/b").start();
        // The activity is rebuilt after the icon is saved, so its rows load with the icon.
        activity = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        list = activity.findViewById(R.id.bookmarkList);
        waitFor(() -> list.getAdapter().getCount() == 2 && row(1).getBitmap() != null);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.placeholderText).getVisibility());
        // A's row now holds B
        pick(row(0), R.id.action_delete);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Measuring and laying out makes the ListView bind row 0 again, now to B.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Both views of the reused row must change: the icon is shown and the letter hidden.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.thumbnail).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.placeholderText).getVisibility());
    }

    @Test
    public void selectAllAndConfirmedDeleteEmptiesTheList() {
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        // Item ids 1 then 2 leave both rows selected.
        assertEquals(2, activity.adapter.getSelectedCount());
        activity.onOptionsItemSelected(new RoboMenuItem(3));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is deleted until the confirmation is accepted.
        assertEquals(2, list.getAdapter().getCount());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        // Deleting also ends selection mode, read here as 0.
        assertEquals(0, activity.selectionMode);
        assertEquals(List.of(), stored());
    }
}
