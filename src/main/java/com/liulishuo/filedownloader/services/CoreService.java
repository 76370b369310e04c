/*
 * Runs page parses on new threads, one per page URL at a time. Each parse fetches the URL with the
 * app's user agent and the WebView's cookies, hands the HTML to the parsers in a fixed order and
 * keeps the first non-empty result. Every started parse ends in onParsed, which frees the page
 * URL, stores the result in DownloadCache and posts the events. reparse skips the duplicate check,
 * and a link given to the four-argument parsePage skips the network. Failures of any kind end as
 * an empty list, so callers still receive an end event.
 */
package com.liulishuo.filedownloader.services;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.liulishuo.filedownloader.vo.RetryObj;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.BaseConfig;
import unnamed.DownloadCache;
import unnamed.DownloadStatusEvent;
import unnamed.HtmlFormatParser;
import unnamed.HtmlSearchParser;
import unnamed.InfoParser;
import unnamed.JsonFormatParser;
import unnamed.JsonHtmlParser;
import unnamed.LinkInfoParser;
import unnamed.PageInfoParser;
import unnamed.RemoteSettings;
import unnamed.StringDecoder;
import unnamed.SwitchEvent;
import unnamed.TaskFactory;
import unnamed.VideoLinkParser;
import unnamed.VideoPageParser;

/**
 * The app's page parse (its own code, kept in the download library's package where its callers find it):
 * fetches a page, runs the parsers on it, keeps what they find per page URL in DownloadCache and posts
 * the end of the parse as a DownloadStatusEvent. The one-letter predicates tell apart the sites the app
 * treats in their own way.
 */
public class CoreService {
    /** Whether the last parse of the primary / secondary host found files. */
    public static boolean primaryHostFound = true;
    public static boolean secondaryHostFound = true;

    /**
     * Holds the page URLs with a parse under way; it is locked on itself, added to in the
     * five-argument parsePage, removed from in onParsed and emptied by reset.
     */
    private static final HashSet<String> parsing = new HashSet<>();
    /**
     * Order matters: parse returns the first parser's non-empty list and never asks the later
     * ones.
     */
    private static final InfoParser[] parsers = {new VideoPageParser(), new PageInfoParser(), new LinkInfoParser(),
            new JsonHtmlParser(), new JsonFormatParser(), new HtmlFormatParser(), new VideoLinkParser(), new HtmlSearchParser()};

    /** Parses the page in the background; a link given with it is a file of the page, kept as found. */
    public static void parsePage(Context context, String pageUrl, String link, String title) {
        // A known link needs no fetch: TaskFactory.create wraps it into a one-item list, which
        // goes to onParsed on the calling thread, so the events are posted before this returns.
        if (!TextUtils.isEmpty(link)) {
            ArrayList<com.liulishuo.filedownloader.vo.a> found = new ArrayList<>();
            found.add(TaskFactory.create(link, pageUrl, title, 0, 0, ""));
            onParsed(context, pageUrl, pageUrl, found, null);
            return;
        }
        // With no link the page itself is fetched, with pageUrl doubling as the copied link.
        parsePage(context, pageUrl, "", title, pageUrl);
    }

    /** Parses the page, or a copied link as part of it, in the background. */
    public static void parsePage(Context context, final String pageUrl, String link, final String title, final String copiedLink) {
        synchronized (parsing) {
            // A second request for a page that is still parsing returns at once without posting
            // any event; the caller hears the end of the first parse.
            if (!parsing.add(pageUrl)) {
                return;
            }
        }
        // The thread keeps only the application context, not the caller's activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<com.liulishuo.filedownloader.vo.a> found = parse(appContext, title, pageUrl, copiedLink);
                // These flags follow only the latest parse of a matching page: an empty result
                // sets false, and any file sets true.
                if (pageUrl.contains(RemoteSettings.getPrimaryHost(appContext))) {
                    CoreService.primaryHostFound = !found.isEmpty();
                }
                if (pageUrl.contains(RemoteSettings.getSecondaryHost(appContext))) {
                    CoreService.secondaryHostFound = !found.isEmpty();
                }
                onParsed(appContext, pageUrl, pageUrl, found, null);
            }
        }).start();
    }

    /** Parses the page of a failed download again. */
    public static void reparse(Context context, final RetryObj task) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Nothing is added to parsing here, so a reparse can run beside a parse of the
                // same page, and the page is fetched again even if DownloadCache already holds
                // files for it.
                onParsed(appContext, task.getFatherUrl(), task.getFatherUrl(), parse(appContext, "", task.getFatherUrl(), task.getFatherUrl()), task);
            }
        }).start();
    }

    /** Files found for a page, by a parse, the page's script or a re-extract: kept, and the parse's end posted. */
    public static void onParsed(Context context, String pageUrl, String page, ArrayList<com.liulishuo.filedownloader.vo.a> found, RetryObj task) {
        synchronized (parsing) {
            // The URL is freed before the cache is touched, so a new parse of the page can start
            // as soon as this result arrives.
            parsing.remove(pageUrl);
        }
        // The SwitchEvent carries all files cached for the page and is posted only when put
        // reports true.
        if (DownloadCache.getInstance().put(pageUrl, found)) {
            EventBus.getDefault().post(new SwitchEvent(pageUrl, DownloadCache.getInstance().getTasks(pageUrl), true));
        }
        // Status is 1 when the cache holds any file for the page, else 2; it counts the cache
        // after put, not found itself.
        EventBus.getDefault().post(new DownloadStatusEvent(pageUrl, DownloadCache.getInstance().getCount(pageUrl) > 0 ? 1 : 2));
    }

    /** Forgets the parses under way. */
    public static void reset() {
        synchronized (parsing) {
            parsing.clear();
        }
        // Both host flags go back to true, their starting value.
        primaryHostFound = true;
        secondaryHostFound = true;
    }

    private static ArrayList<com.liulishuo.filedownloader.vo.a> parse(Context context, String title, String pageUrl, String link) {
        try {
            // A new client is built for each call, with 10-second connect and read timeouts; a
            // slow page ends as an empty list.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
            // The fetched URL is link, while the parsers are told pageUrl; a link that cannot be
            // parsed makes url() throw, which is caught below as an empty result.
            Request.Builder request = new Request.Builder().url(link).header("User-Agent", BaseConfig.getUserAgent(context));
            String cookie = CookieManager.getInstance().getCookie(link);
            if (!TextUtils.isEmpty(cookie)) {
                request.header("Cookie", cookie);
            }
            Response response = client.newCall(request.build()).execute();
            // A non-2xx response yields an empty list without trying any parser.
            if (response.isSuccessful()) {
                String html = response.body().string();
                for (InfoParser parser : parsers) {
                    ArrayList<com.liulishuo.filedownloader.vo.a> found = parser.parseHtml(context, title, pageUrl, html);
                    if (!found.isEmpty()) {
                        return found;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /** Whether the page parse takes this URL. */
    public static boolean canParse(Context context, String url) {
        return URLUtil.isNetworkUrl(url);
    }

    private static boolean isHost(String url, String host) {
        // url is lower-cased but host is not, so a host with capital letters never matches; an
        // empty url or host gives false.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(host) && url.toLowerCase().contains(host);
    }

    // One site each; their hosts are built-in values.
    public static boolean L(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean N(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean O(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean P(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean Q(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean R(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean U(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean V(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean X(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean a0(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean c0(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean g0(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean m(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean m0(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean o0(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean p(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean r0(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean u0(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean v(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean w(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean x0(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
    public static boolean y0(Context context, String url) { return isHost(url, StringDecoder.decode("")); }
}
