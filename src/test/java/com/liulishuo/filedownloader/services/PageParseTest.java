/*
 * Drives the page parser against a loopback HttpServer that serves fixed pages. Each test calls
 * the parser, waits for the DownloadStatusEvent posted on EventBus, then reads what DownloadCache
 * kept for the page URL. The server, the EventBus registration and the shared DownloadCache and
 * CoreService state are set up and torn down around every test, so one test's results cannot leak
 * into the next.
 */
package com.liulishuo.filedownloader.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.twitter.sdk.android.core.TwitterCore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.CallbackHolder;
import unnamed.DownloadCache;
import unnamed.DownloadStatusEvent;
import unnamed.VideoUrlParser;

/** The page parse against pages a local HTTP server serves. */
@RunWith(RobolectricTestRunner.class)
public class PageParseTest {
    private HttpServer server;
    private String base;
    /**
     * Filled by onEvent on whatever thread EventBus posts from; tests block on it with a timeout.
     */
    private final LinkedBlockingQueue<DownloadStatusEvent> events = new LinkedBlockingQueue<>();
    /**
     * Holds the query string of every request the server answers, or null for a request without
     * one.
     */
    private final List<String> queries = new ArrayList<>();

    @Subscribe
    public void onEvent(DownloadStatusEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; base reads the real port back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/video", 200, "<html><head><title>Clip</title></head><body><video src=\"/files/clip.mp4\"></video></body></html>");
        serve("/text", 200, "<html><head><title>Plain</title></head><body><p>no video here</p></body></html>");
        serve("/1.1/statuses/show.json", 200, "{\"text\":\"Tweet\",\"entities\":{\"media\":[{\"media_url_https\":\"http://127.0.0.1/t.jpg\","
                + "\"type\":\"\",\"video_info\":{\"duration_millis\":5000,\"variants\":[{\"url\":\"http://127.0.0.1/t.mp4\"}]}}]}}");
        serve("/remote", 200, "{\"\":\"http://127.0.0.1/files/remote.mp4\"}");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
        // DownloadCache is a shared singleton, so its kept tasks are cleared before the next test.
        DownloadCache.getInstance().clear();
        CoreService.reset();
    }

    private void serve(String path, final int code, String body) {
        // The byte length, not the string length, is sent as the content length.
        final byte[] bytes = body.getBytes();
        server.createContext(path, exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /**
     * Starts a parse and waits up to 20 seconds for one event, which must be for this exact URL.
     */
    private DownloadStatusEvent parse(String url) throws InterruptedException {
        CoreService.parsePage(RuntimeEnvironment.getApplication(), url, "", "fallback");
        DownloadStatusEvent event = events.poll(20, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals(url, event.url);
        return event;
    }

    @Test
    public void aPageWithAVideoIsParsedIntoItsFileAndKept() throws Exception {
        String url = base + "/video";
        assertEquals(1, parse(url).status);

        List<com.liulishuo.filedownloader.vo.a> found = DownloadCache.getInstance().getTasks(url);
        assertEquals(1, found.size());
        // The relative src /files/clip.mp4 resolves against the page to base plus /files/clip.mp4.
        assertEquals(base + "/files/clip.mp4", found.get(0).getUrl());
        assertEquals(url, found.get(0).getPageUrl());
        assertEquals("Clip", found.get(0).getTitle());
    }

    @Test
    public void aPageWithoutVideoEndsAsNothingFound() throws Exception {
        assertEquals(2, parse(base + "/text").status);
        assertEquals(0, DownloadCache.getInstance().getCount(base + "/text"));
    }

    @Test
    public void anHttpErrorEndsAsNothingFound() throws Exception {
        // No context is registered for /missing, so HttpServer answers 404.
        assertEquals(2, parse(base + "/missing").status);
        assertEquals(0, DownloadCache.getInstance().getCount(base + "/missing"));
    }

    @Test
    public void aFilePathAServerAnswersIsKeptAsTheFileOfThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoUrlParser.startRemoteDownload(activity, base + "/remote", base + "/page", "name");

        // A five-second wait; a timeout yields null and fails the test with a
        // NullPointerException.
        assertEquals(1, events.poll(5, TimeUnit.SECONDS).status);
        List<com.liulishuo.filedownloader.vo.a> found = DownloadCache.getInstance().getTasks(base + "/page");
        assertEquals(1, found.size());
        assertEquals("http://127.0.0.1/files/remote.mp4", found.get(0).getUrl());
        assertEquals("name", found.get(0).getTitle());
    }

    @Test
    public void aTweetsVideoIsReadFromTheApi() throws Exception {
        // Points Twitter API calls at the local server, where /1.1/statuses/show.json answers.
        System.setProperty(TwitterCore.BASE_URL_SETTING, base);
        // A dynamic proxy for the callback: getFileName returns key, and every other method
        // returns secret.
        CallbackHolder.callback = (CallbackHolder.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CallbackHolder.Callback.class}, (proxy, method, args) -> method.getName().equals("getFileName") ? "key" : "secret");
        final List<List<com.liulishuo.filedownloader.vo.a>> results = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        try {
            // The status id is read from the page source with the code's own (hidden) separators.
            VideoUrlParser.fetchTwitterVideos(context, "fallback", base + "/status", "abcde7", results::add);
            // Up to 200 rounds of 50 ms, about ten seconds, each idling the main looper so results
            // posted to it are delivered.
            for (int i = 0; i < 200 && results.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Restored in finally, so a failed wait leaves no callback or base URL behind for
            // later tests.
            CallbackHolder.callback = null;
            System.clearProperty(TwitterCore.BASE_URL_SETTING);
        }

        assertEquals(1, results.size());
        // The API request must have carried the status id as id=7.
        assertTrue(queries.contains("id=7"));
        com.liulishuo.filedownloader.vo.a video = results.get(0).get(0);
        assertEquals("http://127.0.0.1/t.mp4", video.getUrl());
        assertEquals("Tweet", video.getTitle());
        // Duration and thumbnail come from duration_millis and media_url_https in the served JSON.
        assertEquals(5000, video.getDuration());
        assertEquals("http://127.0.0.1/t.jpg", video.getThumbnail());
    }
}
