/*
 * Tests one browser tab on the home screen under Robolectric. It covers the home-page search
 * field, the shortcut grid, the WebViewClient and WebChromeClient the tab installs, pop-up
 * windows, tabs kept across starts and the link dialog's incognito choice. Each test builds
 * HomeActivity with a fixed search engine and works on its current tab. It reads the URLs the
 * shadow WebView recorded and the intents the activity started.
 */
package hd.video.player.videoplayer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import android.supprot.design.widgit.view.CommonSearchView;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.activity.HomeActivity;
import hd.video.player.videoplayer.activity.IncognitoActivity;
import hd.video.player.videoplayer.dialog.LightningDialogBuilder;
import hd.video.player.videoplayer.preference.PreferenceManager;

import ltd.sd.status.activity.StatusSaverActivity;


/** A tab of the home screen: its home page, its WebView's clients. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTabTest {

    private HomeActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The preferences are written before the activity is built, so its tabs pick up search
        // choice 0 and the local search URL.
        PreferenceManager preferences = new PreferenceManager(app);
        preferences.setSearchChoice(0);
        preferences.setSearchUrl("http://127.0.0.1/search?q=");
        // the download engine runs in a process of its own, which the host does not start
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileDownloadService.SeparateProcessService.class));
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static void submit(BrowserView tab, String text) {
        CommonSearchView search = tab.getContainerView().findViewById(R.id.search);
        search.setText(text);
        // The text is submitted by sending the Go editor action, as the keyboard would.
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    @Test
    public void homePageSearchFieldLoadsAnAddressOrTheSearchEngine() {
        BrowserView tab = start().getTabModel().getCurrentTab();

        submit(tab, "127.0.0.1:8080/page.html");
        assertEquals("http://127.0.0.1:8080/page.html", shadowOf(tab.getWebView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, tab.getWebView().getVisibility());

        submit(tab, "cat videos");
        assertEquals("http://127.0.0.1/search?q=cat%20videos", shadowOf(tab.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void shortcutGridOpensTheStatusSaver() {
        HomeActivity activity = start();
        BrowserView tab = activity.getTabModel().getCurrentTab();
        GridView grid = tab.getContainerView().findViewById(R.id.shortcut_items_grid);
        boolean opened = false;
        // Grid items are clicked one by one until one starts StatusSaverActivity;
        // getNextStartedActivity removes the intent it returns, so each round sees only what its
        // own click started.
        for (int i = 0; i < grid.getAdapter().getCount() && !opened; i++) {
            // getView with a null convert view builds each item fresh, giving performItemClick a
            // view to pass along.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            opened = started != null && StatusSaverActivity.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(opened);
    }

    @Test
    public void webClientFollowsPageStartAndFinish() {
        HomeActivity activity = start();
        BrowserView tab = activity.getTabModel().getCurrentTab();
        WebView webView = tab.getWebView();
        submit(tab, "http://127.0.0.1:8080/a.html");
        BrowserWebClient client = (BrowserWebClient) shadowOf(webView).getWebViewClient();

        client.onPageStarted(webView, "http://127.0.0.1:8080/a.html", null);
        // The client's callbacks are called directly: page start sets the tab's loading flag and
        // page finish clears it.
        assertTrue(tab.isLoading());
        client.onPageFinished(webView, "http://127.0.0.1:8080/a.html");
        assertFalse(tab.isLoading());

        // a plain link followed on the page stays in the tab's WebView: no other app is started for it
        shadowOf(activity).clearNextStartedActivities();
        // Started intents were cleared just before, so the null check covers only this link.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/b.html"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void chromeClientTitleAndProgressGoToTheTab() {
        HomeActivity activity = start();
        BrowserView tab = activity.getTabModel().getCurrentTab();
        WebView webView = tab.getWebView();
        submit(tab, "http://127.0.0.1:8080/b.html");
        BrowserChromeClient client = (BrowserChromeClient) shadowOf(webView).getWebChromeClient();

        client.onReceivedTitle(webView, "Page B");
        assertEquals("Page B", tab.getTitle());
        // An empty title falls back to the new-tab label.
        client.onReceivedTitle(webView, "");
        assertEquals(activity.getString(R.string.action_new_tab), tab.getTitle());

        tab.setLoadingHome(true);
        // Progress 100 ends loading even while the tab is marked as loading its home page.
        client.onProgressChanged(webView, 100);
        assertFalse(tab.isLoading());
    }

    @Test
    public void popUpWindowOpensATabOnlyAfterTheUserTouchedThePage() {
        HomeActivity activity = start();
        BrowserView tab = activity.getTabModel().getCurrentTab();
        WebView webView = tab.getWebView();
        BrowserChromeClient client = (BrowserChromeClient) shadowOf(webView).getWebChromeClient();
        int tabs = activity.getTabModel().size();

        // The transport travels inside the Message, and the new tab's WebView must be placed into
        // it for the pop-up to load there.
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        // Before any touch the request is turned down and no tab is added.
        assertFalse(client.onCreateWindow(webView, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
        assertEquals(tabs, activity.getTabModel().size());

        tab.touched = true;
        assertTrue(client.onCreateWindow(webView, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
        // Once touched is set, the pop-up is accepted, a tab is appended at index tabs, and its
        // WebView is the one placed in the transport.
        assertEquals(tabs + 1, activity.getTabModel().size());
        assertEquals(activity.getTabModel().getTabAtPosition(tabs).getWebView(), transport.getWebView());
    }

    @Test
    public void tabsOpenCloseAndComeBackAtTheNextStart() {
        HomeActivity first = start();
        // The first new tab, opened with true, becomes current; closing the tab at position 2
        // leaves it current.
        first.newTab("http://127.0.0.1:8080/one.html", true);
        first.newTab("http://127.0.0.1:8080/two.html", false);
        assertEquals(3, first.getTabModel().size());
        first.tabCloseClicked(first.getTabModel().getTabAtPosition(2));
        assertEquals(2, first.getTabModel().size());
        assertEquals("http://127.0.0.1:8080/one.html", first.getTabModel().getCurrentTab().getUrl());

        first.closeActivity();
        // A second HomeActivity built after closeActivity restores a single tab on one.html.
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(1, second.getTabModel().size());
        assertEquals("http://127.0.0.1:8080/one.html", second.getTabModel().getCurrentTab().getUrl());
    }

    @Test
    public void incognitoChoiceOnALinkOpensAWindowOnThatLink() {
        HomeActivity home = start();
        // Two links in turn check that each incognito window opens on the link it was started for.
        for (String link : new String[]{"http://127.0.0.1:8080/one.html", "http://127.0.0.1:8080/two.html"}) {
            new LightningDialogBuilder().showLinkDialog(home, home, link);
            // Item 2 of the link dialog's list must be the incognito choice, as the intent check
            // below requires.
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(IncognitoActivity.class.getName(), opened.getComponent().getClassName());
            IncognitoActivity incognito = Robolectric.buildActivity(IncognitoActivity.class, opened).setup().get();
            assertEquals(1, incognito.getTabModel().size());
            assertEquals(link, shadowOf(incognito.getTabModel().getCurrentTab().getWebView()).getLastLoadedUrl());
        }
    }
}
