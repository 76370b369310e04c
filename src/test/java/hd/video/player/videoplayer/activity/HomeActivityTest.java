/*
 * Checks HomeActivity's basic browsing under Robolectric: the views present at start, loading
 * typed text into the current tab's WebView, the back and forward menu items, reopening a history
 * entry, and copying the page address. Results are read from the shadow WebView's recorded URL,
 * history and invocation counts, and from the clipboard service, not from rendered pages.
 */
package hd.video.player.videoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import com.liulishuo.filedownloader.services.FileDownloadService;

import unnamed.HistoryManager;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String PAGE_A = "http://127.0.0.1:8080/a.html";
    private static final String PAGE_B = "http://127.0.0.1:8080/b.html";
    private HomeActivity activity;

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        // Declared unbindable, so a bind to the download engine's separate-process service fails
        // instead of starting it.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SeparateProcessService.class));
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView page() {
        return activity.getTabModel().getCurrentTab().getWebView();
    }

    private void type(String text) {
        TextView box = activity.findViewById(2131362447);
        box.requestFocus();
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithToolbarSearchBoxBottomBarAndOneTab() {
        assertNotNull(activity.findViewById(2131362447));
        assertNotNull(activity.findViewById(2131361992));
        // The browser opens with exactly one tab.
        assertEquals(1, activity.getTabModel().size());
        assertNotNull(page());
    }

    @Test
    public void typedUrlLoadsInTheTabAndBackForwardMoveThroughIt() {
        type(PAGE_A);
        assertEquals(PAGE_A, shadowOf(page()).getLastLoadedUrl());
        type(PAGE_B);
        assertEquals(PAGE_B, shadowOf(page()).getLastLoadedUrl());
        // the visits as the engine keeps them
        shadowOf(page()).pushEntryToHistory(PAGE_A);
        shadowOf(page()).pushEntryToHistory(PAGE_B);

        activity.onOptionsItemSelected(new RoboMenuItem(2131361839));
        // Each menu item must call the WebView once, and getUrl then follows the pushed history.
        assertEquals(1, shadowOf(page()).getGoBackInvocations());
        assertEquals(PAGE_A, page().getUrl());
        activity.onOptionsItemSelected(new RoboMenuItem(2131361858));
        assertEquals(1, shadowOf(page()).getGoForwardInvocations());
        assertEquals(PAGE_B, page().getUrl());
    }

    @Test
    public void anEmptySearchBoxSubmitsNothing() {
        type(PAGE_A);
        type("");
        // An empty submission loads nothing, so the last recorded URL stays PAGE_A.
        assertEquals(PAGE_A, shadowOf(page()).getLastLoadedUrl());
    }

    @Test
    public void visitedPageIsListedInHistoryAndPickingItLoadsIt() {
        activity.updateHistory("Page A", PAGE_A);
        // Idles at most 100 times until the visit is stored; if it never is, the item click below
        // fails.
        for (int i = 0; i < 100 && new HistoryManager(activity).find("", 10).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        activity.onOptionsItemSelected(new RoboMenuItem(2131361859));
        // Started for a result, and the same intent is used to hand that result back.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, open).setup().get();
        ListView list = (ListView) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
        // The rows are built so that item 0 exists to be clicked.
        shadowOf(list).populateItems();
        assertTrue(shadowOf(list).performItemClick(0));
        assertTrue(history.isFinishing());

        // HistoryActivity runs in its own controller, so its result intent is delivered to the
        // browser explicitly.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        assertEquals(PAGE_A, shadowOf(page()).getLastLoadedUrl());
    }

    @Test
    public void copyLinkPutsThePageAddressOnTheClipboard() {
        type(PAGE_A);
        activity.onOptionsItemSelected(new RoboMenuItem(2131361851));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The copied address is read from the first item of the primary clip.
        assertEquals(PAGE_A, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
