package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.supprot.design.widgit.vo.Record;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import hd.video.player.videoplayer.five.activity.HandleDownloadActivity;

@RunWith(RobolectricTestRunner.class)
public class DownloadingListTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final byte[] video = new byte[300_000];
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private ActivityController<HandleDownloadActivity> screen;

    @After
    public void tearDown() throws Exception {
        release.countDown();
        DownloadFlowTest.runUntil(300, () -> false);
        screen.pause().stop().destroy();
        server.stop(0);
    }

    @Test
    public void aPausedDownloadShowsPausedAndResumesToAFinishedFile() throws Exception {
        // each answer stops a third of the way until the test lets the file go on
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/slow.mp4", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video, 0, 100_000);
                out.flush();
                release.await(20, TimeUnit.SECONDS);
                out.write(video, 100_000, video.length - 100_000);
            } catch (Exception e) {
                exchange.close();
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        DownloadFlowTest.bindEngine(app);
        shadowOf(app).grantPermissions("");
        SettingsStore.getInstance(app).setLanguage(folder.getRoot().getAbsolutePath());

        screen = Robolectric.buildActivity(HandleDownloadActivity.class, new Intent().putExtra("", 1)).setup();
        final ListView list = (ListView) screen.get().getSupportFragmentManager()
                .findFragmentById(hd.video.player.videoplayer.R.id.body).getView();
        final Record record = new Record();
        record.setDownloadLink("http://127.0.0.1:" + server.getAddress().getPort() + "/slow.mp4");
        record.setFileDir(folder.getRoot().getAbsolutePath());
        record.setFileName("slow.mp4");
        record.setFileType(2);
        RecordActions.startDownload(screen.get(), record);
        final String path = record.getFilePath(screen.get());
        assertTrue(DownloadFlowTest.runUntil(15000, () -> list.getAdapter().getCount() == 1
                && DownloadManager.getInstance().getStatus(record.getDownloadLink(), path) == 3));

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(2131362091).performClick();
        assertTrue(DownloadFlowTest.runUntil(15000, () -> DownloadManager.getInstance().getStatus(record.getDownloadLink(), path) == -2));
        DownloadFlowTest.runUntil(300, () -> false);
        TextView status = list.getChildAt(0).findViewById(2131362494);
        assertEquals(screen.get().getString(2131821065).toLowerCase(), status.getText().toString());

        release.countDown();
        list.getChildAt(0).findViewById(2131362091).performClick();
        assertTrue(DownloadFlowTest.runUntil(15000, () -> list.getAdapter().getCount() == 0));
        assertArrayEquals(video, Files.readAllBytes(new File(path).toPath()));
    }
}
