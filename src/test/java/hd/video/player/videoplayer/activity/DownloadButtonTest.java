package hd.video.player.videoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.liulishuo.filedownloader.services.CoreService;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import hd.video.player.videoplayer.R;
import unnamed.BottomSheet;
import unnamed.DownloadCache;

/** The floating download button from the start: the page parse, then the sheet its result calls for. */
@RunWith(RobolectricTestRunner.class)
public class DownloadButtonTest {
    private final CountDownLatch answer = new CountDownLatch(1);
    private HttpServer server;
    private String base;
    private HomeActivity activity;

    @Before
    public void open() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] page = "<html><head><title>Clip</title></head><body><video src=\"/files/clip.mp4\"></video></body></html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        activity = start().get();
    }

    /** The browser as the launcher opens it, with the download engine's service bound in this process. */
    static ActivityController<HomeActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        IBinder engine = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class), engine);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @After
    public void close() {
        answer.countDown();
        server.stop(0);
        DownloadCache.getInstance().clear();
        CoreService.a();
    }

    /** Types the address into the browser's box, then taps the download button on its page. */
    static void tapDownload(HomeActivity activity, String url) {
        TextView box = activity.findViewById(2131362447);
        box.requestFocus();
        box.setText(url);
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(2131362417).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the sheet shown, or null. */
    private View sheet() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomSheet && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void aPageWithAVideoShowsTheLoadingSheetThenItsRecord() {
        tapDownload(activity, base + "/video");
        assertNotNull(sheet().findViewById(2131362093));

        answer.countDown();
        BookmarkActivityTest.waitFor(() -> sheet() != null && sheet().findViewById(2131362105) != null);
        assertEquals(1, DownloadCache.getInstance().getCount(base + "/video"));
        assertEquals(base + "/files/clip.mp4", DownloadCache.getInstance().getTasks(base + "/video").get(0).getUrl());
    }

    @Test
    public void aPageTheServerDoesNotHaveEndsInTheRedirectDialog() {
        tapDownload(activity, base + "/missing");
        BookmarkActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.install_more) != null);
        assertNull(sheet());
        assertEquals(0, DownloadCache.getInstance().getCount(base + "/missing"));
    }
}
