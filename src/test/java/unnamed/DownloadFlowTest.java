/*
 * Drives the app's download path end to end under Robolectric against a local HTTP server that
 * serves a patterned 200,000-byte video, a video that stalls halfway, one that waits before
 * sending, a 404 and an empty page. setUp starts the server, binds the download engine's service
 * in this process, points the download folder at a temporary folder and registers the test on
 * EventBus so that failures and status events land in fields. Each test starts downloads through a
 * WebView download listener, then polls with runUntil, which steps the main looper, until a
 * counter, the folder, a list row count or a notification matches. tearDown drains queued
 * callbacks before it unregisters, then releases both latches so no server thread stays blocked.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.supprot.design.widgit.vo.Record;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import hd.video.player.videoplayer.activity.HomeActivity;
import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.five.activity.BridgeFinishActivity;
import hd.video.player.videoplayer.five.activity.BridgeProgressActivity;
import hd.video.player.videoplayer.five.activity.HandleDownloadActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {
    /**
     * A fresh folder for each test is the download target, so listing it shows only this test's
     * files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled in setUp with (byte) (i * 31), so a byte-for-byte comparison catches a lost or
     * shifted range; for example index 9 gives 279, which wraps to 23.
     */
    private final byte[] video = new byte[200_000];
    /**
     * Counts requests to /gone.mp4, so a test can show the failed link was fetched once and not
     * retried.
     */
    private final AtomicInteger missingHits = new AtomicInteger();
    /**
     * Counts requests to /page.html, so a test can show the failed download's page is loaded
     * again.
     */
    private final AtomicInteger pageHits = new AtomicInteger();
    /**
     * Released by a test, or at the latest by tearDown, to let /held.mp4 send its second half.
     */
    private final CountDownLatch held = new CountDownLatch(1);
    /**
     * Released by a test, or by tearDown, to let /ends.mp4 send anything at all.
     */
    private final CountDownLatch ends = new CountDownLatch(1);
    private HttpServer server;
    private String base;
    /**
     * Static so the binder and the service survive from one test instance to the next; bindEngine
     * creates them only while engine is null.
     */
    private static IBinder engine;
    private static FileDownloadService service;
    private Activity activity;
    /**
     * Written by the subscriber and read by runUntil's polling lambdas; volatile so the write is
     * seen by the reader whichever thread EventBus posts on. Stays null until an event with status
     * -1 arrives.
     */
    private volatile DownloadInfo failed;
    /**
     * Only the latest status event is kept; the page-script test reads it.
     */
    private DownloadStatusEvent parsed;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free port; base is built from the port it actually got.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            // The full length is declared up front so the engine knows the total size.
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        // half the video, then the rest once the test lets it go
        server.createContext("/held.mp4", exchange -> {
            // The header promises the whole video although only half is sent before the wait, so
            // the engine sees a download with a known total that stops partway.
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video, 0, video.length / 2);
                // Flushing makes the first half reach the engine before the handler blocks;
                // otherwise those bytes could sit in a buffer and the download would show no
                // progress.
                out.flush();
                held.await();
                out.write(video, video.length / 2, video.length - video.length / 2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // the whole video, once the test lets it go
        server.createContext("/ends.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                ends.await();
                out.write(video);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        server.createContext("/gone.mp4", exchange -> {
            missingHits.incrementAndGet();
            // A length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/page.html", exchange -> {
            pageHits.incrementAndGet();
            // A length of 0 selects chunked encoding; closing right away ends it with an empty
            // body.
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        // (each request on a thread of its own: a held one keeps no other waiting)
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        // Each test gets its own application, so the engine is bound and the settings are set anew
        // for this one.
        Application app = RuntimeEnvironment.getApplication();
        bindEngine(app);
        SettingsStore.getInstance(app).setDownloadFolder(folder.getRoot().getAbsolutePath());
        // the settings' default: the engine itself tries no failed download again
        SettingsStore.getInstance(app).setCacheEnabled(true);
        // A plain activity serves as the context for the settings, the notification manager and
        // the listeners.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering here lets both onEvent methods receive posts during the test.
        EventBus.getDefault().register(this);
    }

    /** The engine's service runs in this process: its binder is handed to the engine's bindService. */
    public static void bindEngine(Application app) {
        // (the engine keeps the application of the test that set it up: it gets this test's one)
        FileDownloadHelper.holdContext(app);
        // (one service for all tests: a second one would take over the engine's message flow)
        if (engine == null) {
            // The service is created once and its binder cached in the static field; later tests
            // only reuse it.
            service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
            engine = service.onBind(new Intent());
        }
        // (app and engine share this one process: the download threads report straight to the app's side, as the
        // engine's first launch sets it; a service that another test makes later takes that flow over)
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Any bindService call for that component now gets this binder, so the engine connects
        // without a real second process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), engine);
    }

    @Subscribe
    public void onEvent(DownloadInfo info) {
        // Only status -1 counts as a failure here; every other update is ignored.
        if (info.status == -1) {
            failed = info;
        }
    }

    @Subscribe
    public void onEvent(DownloadStatusEvent event) {
        parsed = event;
    }

    @After
    public void tearDown() throws Exception {
        // the engine's callbacks still queued are handed on before the next test starts its looper anew
        runUntil(300, () -> false);
        // Unregistered only after the drain, so events from callbacks that are still queued are
        // delivered to this test and not left for the next.
        EventBus.getDefault().unregister(this);
        // Counting down an already released latch has no effect, so this is harmless after a test
        // has released it.
        held.countDown();
        ends.countDown();
        server.stop(0);
    }

    /**
     * Returns true as soon as done holds and false once the wall-clock time is up. Each round
     * advances Robolectric's clock by 10 ms and then sleeps 5 ms of real time, so a 300 ms wait
     * runs at most about 60 rounds. A condition already true still costs one round.
     */
    public static boolean runUntil(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // the engine hands its callbacks on in batches every 10 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return true;
            }
            // The real sleep gives the engine's download threads and the server threads time to
            // run and post to the main looper.
            Thread.sleep(5);
        }
        return false;
    }

    @Test
    public void aWebViewDownloadWritesTheServersBytesUnderAFreeName() throws Exception {
        // Read first so the assertions check an increase and do not depend on what earlier tests
        // finished.
        int counter = SettingsStore.getInstance(activity).getCounter();
        // the tab's page on the home screen hands its downloads to the download listener
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DownloadListener listener = shadowOf(home.getTabModel().getCurrentTab().getWebView()).getDownloadListener();
        // The content disposition names the file clip.mp4, and the length passed is the video's
        // full size.
        listener.onDownloadStart(base + "/clip.mp4", "", "attachment; filename=\"clip.mp4\"", "video/mp4", video.length);
        assertTrue(runUntil(15000, () -> SettingsStore.getInstance(activity).getCounter() == counter + 1));
        // Indexing the first file is sound only because the temporary folder was empty before this
        // download.
        File first = folder.getRoot().listFiles()[0];
        assertArrayEquals(video, Files.readAllBytes(first.toPath()));
        // its notification now tells it is done, and a tap on it opens the downloaded list
        assertTrue(notified(BridgeFinishActivity.class, new ArrayList<>()));

        // the same link again gets a name no file uses yet
        listener.onDownloadStart(base + "/clip.mp4", "", "attachment; filename=\"clip.mp4\"", "video/mp4", video.length);
        // Waiting for two files and two counter steps makes sure the second download finished
        // under its own name and did not overwrite the first.
        assertTrue(runUntil(15000, () -> folder.getRoot().list().length == 2
                && SettingsStore.getInstance(activity).getCounter() == counter + 2));
        // Both files must match the served bytes exactly.
        for (File file : folder.getRoot().listFiles()) {
            assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        }
    }

    /**
     * The active notifications as Robolectric's notification manager records them.
     */
    private StatusBarNotification[] shownNotifications() {
        return ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
    }

    /** Whether a notification not of these ids is shown whose tap opens that screen. */
    private boolean notified(Class<?> screen, List<Integer> notTheseIds) {
        for (StatusBarNotification shown : shownNotifications()) {
            // The intent saved in each notification's content PendingIntent tells which screen a
            // tap would open.
            Intent opens = shadowOf(shown.getNotification().contentIntent).getSavedIntent();
            if (!notTheseIds.contains(shown.getId()) && screen.getName().equals(opens.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachFinishedDownloadsNotificationPlaysItsOwnFile() throws Exception {
        // the app is out of view: the finished downloads' notifications offer to play them
        Robolectric.buildActivity(HomeActivity.class).setup().pause();
        int counter = SettingsStore.getInstance(activity).getCounter();
        for (int i = 1; i <= 2; i++) {
            // Both rounds use the same link, and each waits for its own counter step before the
            // next starts.
            new WebViewDownloadListener(activity, null).onDownloadStart(base + "/clip.mp4", "", "", "video/mp4", video.length);
            int done = counter + i;
            assertTrue(runUntil(15000, () -> SettingsStore.getInstance(activity).getCounter() == done));
        }
        List<String> played = new ArrayList<>();
        for (StatusBarNotification shown : shownNotifications()) {
            // Only finished-download notifications use this layout; progress notifications are
            // skipped.
            if (shown.getNotification().contentView.getLayoutId() == R.layout.complete_notification) {
                // The notification's remote view is inflated here, and a click on its desc view
                // starts the player with a Record under the extra key "".
                shown.getNotification().contentView.apply(activity, null).findViewById(R.id.desc).performClick();
                Record record = (Record) shadowOf(activity.getApplication()).getNextStartedActivity().getSerializableExtra("");
                // The notification id must equal the engine's id for that record's link and file
                // path, which ties each notification to its own file.
                assertEquals(shown.getId(), FileDownloadUtils.generateId(record.getDownloadLink(), record.getFilePath(activity)));
                played.add(record.getFileName());
            }
        }
        // Two different file names prove the two notifications play different files.
        assertEquals(2, new HashSet<>(played).size());
    }

    @Test
    public void afterAFailedDownloadTheNextShowsItsProgressAndItsEnd() throws Exception {
        // A 404 makes the download fail; the loop waits for the status -1 event.
        new WebViewDownloadListener(activity, null).onDownloadStart(base + "/gone.mp4", "", "", "video/mp4", 0);
        assertTrue(runUntil(15000, () -> failed != null));
        // The ids shown after the failure are set aside, so the checks below look only at
        // notifications added later.
        List<Integer> before = new ArrayList<>();
        for (StatusBarNotification shown : shownNotifications()) {
            before.add(shown.getId());
        }
        int counter = SettingsStore.getInstance(activity).getCounter();
        new WebViewDownloadListener(activity, null).onDownloadStart(base + "/held.mp4", "", "", "video/mp4", video.length);
        // A progress notification must appear while /held.mp4 is stalled at half.
        assertTrue(runUntil(15000, () -> notified(BridgeProgressActivity.class, before)));
        held.countDown();
        // Once released, the download completes and the counter steps by one.
        assertTrue(runUntil(15000, () -> SettingsStore.getInstance(activity).getCounter() == counter + 1));
        assertTrue(notified(BridgeFinishActivity.class, before));
    }

    /** The downloads-in-progress screen's list. */
    private DownloadFragment inProgressList() {
        // The int extra under "" is set to 1 to open this screen with the list of downloads still
        // running.
        HandleDownloadActivity screen = Robolectric.buildActivity(HandleDownloadActivity.class, new Intent().putExtra("", 1)).setup().get();
        // The list fragment is hosted in the R.id.body container.
        return (DownloadFragment) screen.getSupportFragmentManager().findFragmentById(R.id.body);
    }

    /** The downloads-in-progress list with the row of a download that is halfway. */
    private DownloadFragment listWithARunningDownload() throws Exception {
        DownloadFragment downloading = inProgressList();
        ListView list = (ListView) downloading.getView();
        // (started from the home screen's tab)
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home.getTabModel().getCurrentTab().getWebView()).getDownloadListener()
                .onDownloadStart(base + "/held.mp4", "", "", "video/mp4", video.length);
        // Waits for both the list row and the file on disk, so the download has begun writing
        // before the test goes on.
        assertTrue(runUntil(15000, () -> list.getAdapter().getCount() == 1 && folder.getRoot().list().length == 1));
        // (the engine's reports so far reach the app, as they do before a user's tap)
        runUntil(200, () -> false);
        // A ListView creates no child rows until it is measured and laid out, and getChildAt would
        // return null without this.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return downloading;
    }

    @Test
    public void aDownloadThatEndsAsTheListIsLaidOutLeavesTheOtherRowsShown() throws Exception {
        // The list screen exists before either download starts, so it takes both rows in as they
        // come.
        ListView list = (ListView) inProgressList().getView();
        new WebViewDownloadListener(activity, null).onDownloadStart(base + "/held.mp4", "", "", "video/mp4", video.length);
        // The held download stalls at half and keeps its row.
        assertTrue(runUntil(15000, () -> list.getAdapter().getCount() == 1));
        new WebViewDownloadListener(activity, null).onDownloadStart(base + "/ends.mp4", "", "", "video/mp4", video.length);
        // The second download gets a row but waits at the server until ends is released.
        assertTrue(runUntil(15000, () -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2));
        // the second download ends; the engine's word of it has not reached the list yet when the user long-presses
        // the first row, and the list binds its rows anew (so the wait runs no main looper)
        ends.countDown();
        // A plain sleep loop, not runUntil, so the main looper stays still and the engine's report
        // of the end stays queued while the list is rebound.
        long end = System.currentTimeMillis() + 15000;
        // The final file exists once it starts with ends and no longer ends in .temp.
        while (folder.getRoot().listFiles((dir, name) -> name.startsWith("ends") && !name.endsWith(".temp")).length == 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(100); // (the engine marks it ended right after naming its file)
        list.getChildAt(1).findViewById(2131362201).performLongClick();
        // Exact measure specs together with layout make the list bind its rows again while the
        // ended download's report is still pending.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first four characters of each row's text are compared; a row for /held.mp4
            // starts with held.
            shown.add(((TextView) list.getChildAt(i).findViewById(2131362136)).getText().toString().substring(0, 4));
        }
        assertTrue(shown.contains("held"));
        // Once the looper runs, the ended download's row leaves and only the held one stays.
        assertTrue(runUntil(2000, () -> list.getAdapter().getCount() == 1));
        held.countDown();
        // Releasing the held download lets it finish, which empties the list.
        assertTrue(runUntil(15000, () -> list.getAdapter().getCount() == 0));
    }

    /** The row and the file are gone, and the engine's word that the download stopped brings no row back. */
    private void assertDeleted(DownloadFragment downloading) throws Exception {
        // Runs the main-thread work the delete queued before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) downloading.getView();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, folder.getRoot().list().length);
        held.countDown();
        // Once the held transfer is released, the engine reports that the download stopped; the
        // row count must stay zero for the full 2 s.
        assertFalse(runUntil(2000, () -> list.getAdapter().getCount() != 0));
    }

    @Test
    public void deletingARunningDownloadTakesItsRowAwayAtOnce() throws Exception {
        // The delete is started from the row's button and confirmed with the dialog's positive
        // button.
        DownloadFragment downloading = listWithARunningDownload();
        ((ListView) downloading.getView()).getChildAt(0).findViewById(2131362058).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertDeleted(downloading);
    }

    @Test
    public void aDeletedDownloadTakesItsNotificationWithIt() throws Exception {
        DownloadFragment downloading = listWithARunningDownload();
        // While the download runs, its progress notification is shown.
        assertTrue(notified(BridgeProgressActivity.class, new ArrayList<>()));
        ((ListView) downloading.getView()).getChildAt(0).findViewById(2131362058).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertDeleted(downloading);
        assertFalse(notified(BridgeProgressActivity.class, new ArrayList<>()));
        // With nothing left running, the engine's service must have left the foreground state.
        assertTrue(shadowOf(service).isForegroundStopped());
        // the next download shows its end
        int counter = SettingsStore.getInstance(activity).getCounter();
        // A fresh download afterwards shows the notifications still work after a delete.
        new WebViewDownloadListener(activity, null).onDownloadStart(base + "/clip.mp4", "", "", "video/mp4", video.length);
        assertTrue(runUntil(15000, () -> SettingsStore.getInstance(activity).getCounter() == counter + 1));
        assertTrue(notified(BridgeFinishActivity.class, new ArrayList<>()));
    }

    @Test
    public void deletingTheSelectedRunningDownloadsTakesTheirRowsAway() throws Exception {
        // A long press on the running row selects it; the fragment's menu handler is then called
        // directly with a fake item.
        DownloadFragment downloading = listWithARunningDownload();
        ((ListView) downloading.getView()).getChildAt(0).findViewById(2131362201).performLongClick();
        downloading.onOptionsItemSelected(new RoboMenuItem(2));
        assertDeleted(downloading);
    }

    @Test
    public void theBottomBarsBadgesFollowADownload() throws Exception {
        // The bottom bar's badges are read from windows the home screen added to the window
        // manager.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int counter = SettingsStore.getInstance(activity).getCounter();
        // Both counts are read first so the expected badges are relative to them.
        int added = DownloadingCounter.getInstance().getCount();
        shadowOf(home.getTabModel().getCurrentTab().getWebView()).getDownloadListener()
                .onDownloadStart(base + "/clip.mp4", "", "", "video/mp4", video.length);
        assertTrue(runUntil(15000, () -> SettingsStore.getInstance(activity).getCounter() == counter + 1));
        assertEquals(added + 1, DownloadingCounter.getInstance().getCount());
        List<String> badges = new ArrayList<>();
        // Every view added to the window manager other than the home screen's own decor view,
        // whose first child is a TextView, is taken as a badge.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews()) {
            if (window != home.getWindow().getDecorView() && ((ViewGroup) window).getChildAt(0) instanceof TextView) {
                badges.add(((TextView) ((ViewGroup) window).getChildAt(0)).getText().toString());
            }
        }
        Collections.sort(badges);
        // The expected badges are the running-download count and the finished counter, each one
        // higher; with added 0 and counter 4 that gives "1" and "5". Both lists are sorted because
        // the windows come in no fixed order.
        List<String> counts = Arrays.asList(String.valueOf(added + 1), String.valueOf(counter + 1));
        Collections.sort(counts);
        assertEquals(counts, badges);
    }

    @Test
    public void missingFileEndsInTheErrorStateAndItsPageIsLookedAtAgain() throws Exception {
        WebView webView = new WebView(activity);
        webView.loadUrl(base + "/page.html");
        // The WebView is passed so the listener knows which page the download came from.
        new WebViewDownloadListener(activity, webView).onDownloadStart(base + "/gone.mp4", "", "", "video/mp4", 0);
        // the error's message is kept for the file's path
        assertTrue(runUntil(15000, () -> failed != null && !TextUtils.isEmpty(FileTypeHelper.cached(activity, failed.filePath))));
        String path = failed.filePath;
        assertEquals(1, missingHits.get());
        // The registry holds no entry for the path, and no file is left on disk.
        assertNull(DownloadRegistry.getInstance().get(path));
        assertFalse(new File(path).exists());
        // the failed download's page is parsed again for a fresh link
        assertTrue(runUntil(15000, () -> pageHits.get() == 1));
    }

    @Test
    public void theFilesAPageScriptReportsAreKeptForItsPage() throws Exception {
        JSONObject json = new JSONObject().put("", new JSONArray()
                .put(new JSONObject().put("", base + "/clip.mp4"))
                .put(new JSONObject().put("", base + "/other.mp4")));
        // The JSON holds one array of two link objects; sendTasks stores them under the page they
        // are reported for.
        new JsInterface(activity, null).sendTasks(json.toString());
        // the keys are hidden: the page link is read from the one key there is
        String page = json.optString("");
        ArrayList<String> links = new ArrayList<>();
        // The tasks kept for that page come back in the order the script sent them.
        for (com.liulishuo.filedownloader.vo.a found : DownloadCache.getInstance().getTasks(page)) {
            links.add(found.getUrl());
        }
        assertEquals(Arrays.asList(base + "/clip.mp4", base + "/other.mp4"), links);
        // A status event with status 1 is posted once the tasks are taken in.
        assertEquals(1, parsed.status);
    }
}
