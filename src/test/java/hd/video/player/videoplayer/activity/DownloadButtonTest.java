/*
 * Tests the floating download button on HomeActivity against a loopback HttpServer that serves
 * HTML pages with video tags, two small media files and a 404. tapDownload loads a URL through the
 * address box and clicks the button; the test then looks at which BottomSheet fragment is visible,
 * what DownloadCache recorded under the page URL, and which files reached a temporary download
 * folder. The /video handler blocks on the answer latch, so the sheet can be seen while the page
 * is still held and then released. Finished downloads are counted through SettingsStore's counter.
 */
package hd.video.player.videoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.liulishuo.filedownloader.services.CoreService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import hd.video.player.videoplayer.R;
import unnamed.BottomSheet;
import unnamed.DownloadCache;
import unnamed.DownloadFlowTest;
import unnamed.SettingsStore;

/** The floating download button from the start: the page parse, then the sheet its result calls for. */
@RunWith(RobolectricTestRunner.class)
public class DownloadButtonTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * One count: the first countDown releases every request waiting on it, and later calls change
     * nothing.
     */
    private final CountDownLatch answer = new CountDownLatch(1);
    private HttpServer server;
    private String base;
    private HomeActivity activity;

    @Before
    public void open() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video", exchange -> {
            try {
                // Holds the response until the test counts the latch down.
                answer.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // The relative src is expected back resolved against the page: base plus
            // /files/clip.mp4.
            byte[] page = "<html><head><title>Clip</title></head><body><video src=\"/files/clip.mp4\"></video></body></html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.createContext("/two", exchange -> {
            byte[] page = "<html><head><title>Clip</title></head><body><video src=\"/files/a.mp4\"></video><video src=\"/files/b.mp4\"></video></body></html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        // The loop serves a.mp4 as aaa and b.mp4 as bbb, so each downloaded file's content names
        // its video.
        for (final String name : new String[]{"a", "b"}) {
            server.createContext("/files/" + name + ".mp4", exchange -> {
                byte[] video = (name + name + name).getBytes();
                exchange.sendResponseHeaders(200, video.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(video);
                }
            });
        }
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        activity = start().get();
    }

    /** The browser as the launcher opens it, with the download engine's service bound in this process. */
    static ActivityController<HomeActivity> start() {
        // The engine is bound before the activity is built, so it is in place when the browser
        // starts.
        DownloadFlowTest.bindEngine(RuntimeEnvironment.getApplication());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @After
    public void close() {
        // Releases any handler still waiting on the latch before the server stops.
        answer.countDown();
        server.stop(0);
        // The cache and the engine service are reset so records and service state from one test do
        // not reach the next.
        DownloadCache.getInstance().clear();
        CoreService.reset();
    }

    /** Types the address into the browser's box, then taps the download button on its page. */
    static void tapDownload(HomeActivity activity, String url) {
        TextView box = activity.findViewById(2131362447);
        box.requestFocus();
        box.setText(url);
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(2131362417).performClick();
        // The click's posted work runs before the caller inspects the sheet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the sheet shown, or null. */
    private View sheet() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // isVisible skips sheet fragments that were added but are not showing; the first
            // visible one is returned.
            if (fragment instanceof BottomSheet && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void aPageWithAVideoShowsTheLoadingSheetThenItsRecord() {
        tapDownload(activity, base + "/video");
        // While /video is held, the sheet shows the view expected for the unfinished parse.
        assertNotNull(sheet().findViewById(2131362093));

        answer.countDown();
        // After the release the sheet is expected to switch to the view holding the page's record.
        BookmarkActivityTest.waitFor(() -> sheet() != null && sheet().findViewById(2131362105) != null);
        // Exactly one task is recorded under the page URL.
        assertEquals(1, DownloadCache.getInstance().getCount(base + "/video"));
        assertEquals(base + "/files/clip.mp4", DownloadCache.getInstance().getTasks(base + "/video").get(0).getUrl());
    }

    /** The page with two videos, parsed: its sheet of records, its videos to land in a folder of their own. */
    private void openTwoVideos() {
        // Each test's temporary folder becomes the download target, so only this test's files land
        // there.
        SettingsStore.getInstance(activity).setDownloadFolder(folder.getRoot().getAbsolutePath());
        // the one-time tip at a download's start was seen (its title colour is a hidden string that Color can't parse)
        SettingsStore.getInstance(activity).setSatisfactionTipShown(true);
        shadowOf(activity.getApplication()).grantPermissions("");
        tapDownload(activity, base + "/two");
        answer.countDown();
        BookmarkActivityTest.waitFor(() -> sheet() != null && sheet().findViewById(2131362105) != null);
    }

    /** The files of the folder once both downloads are done: each video's bytes under a name of its own. */
    private void assertBothVideosLanded(int counter) throws Exception {
        // Two more finished downloads than before the test started are awaited, with a 15000 ms
        // limit.
        assertTrue(DownloadFlowTest.runUntil(15000, () -> SettingsStore.getInstance(activity).getCounter() == counter + 2));
        Set<String> contents = new HashSet<>();
        for (File file : folder.getRoot().listFiles()) {
            contents.add(new String(Files.readAllBytes(file.toPath())));
        }
        // Contents are compared as a set, so file names and order do not matter, but two identical
        // files would collapse and fail.
        assertEquals(new HashSet<>(Arrays.asList("aaa", "bbb")), contents);
    }

    @Test
    public void twoVideosPickedOneAfterTheOtherLandAsTwoFiles() throws Exception {
        int counter = SettingsStore.getInstance(activity).getCounter();
        openTwoVideos();
        sheet().findViewById(2131362496).performClick();
        // The first pick downloads one video, so the counter rises by one before the second pick.
        assertTrue(DownloadFlowTest.runUntil(15000, () -> SettingsStore.getInstance(activity).getCounter() == counter + 1));

        // a moment later (the button takes one tap in half a second), the sheet again, and its second video
        Thread.sleep(600);
        activity.findViewById(2131362417).performClick();
        BookmarkActivityTest.waitFor(() -> sheet() != null && sheet().findViewById(2131362105) != null);
        GridView grid = sheet().findViewById(2131362096);
        // The grid's second cell is built through its adapter and clicked to pick the second
        // video.
        grid.getAdapter().getView(1, null, grid).performClick();
        sheet().findViewById(2131362496).performClick();
        assertBothVideosLanded(counter);
    }

    @Test
    public void twoVideosTickedInTheListSheetLandAsTwoFiles() throws Exception {
        int counter = SettingsStore.getInstance(activity).getCounter();
        openTwoVideos();
        activity.showDownloadSheet(2131558509, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // One click in this sheet starts both videos.
        sheet().findViewById(2131362262).performClick();
        assertBothVideosLanded(counter);
    }

    @Test
    public void aPageTheServerDoesNotHaveEndsInTheRedirectDialog() {
        tapDownload(activity, base + "/missing");
        // A missing page ends in a dialog holding install_more, with no sheet shown and nothing
        // cached for that URL.
        BookmarkActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.install_more) != null);
        assertNull(sheet());
        assertEquals(0, DownloadCache.getInstance().getCount(base + "/missing"));
    }
}
