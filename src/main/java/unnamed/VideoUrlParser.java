/*
 * Turns fetched web pages and JSON responses into lists of media entries, each built by
 * TaskFactory.create from a media URL, the page URL, a title, a quality number, a duration and a
 * thumbnail. The public parse methods share one shape: they take a Context, a fallback title, the
 * page URL and the raw content, and return a fresh list. They read that content with Jsoup
 * selection, regex capture and org.json traversal. Shared helpers do the common steps: attribute
 * lookup, second and timestamp conversion, URL prefixing and per-format filtering. Exceptions are
 * caught and printed, so a failure usually yields an empty or partial list instead of a throw.
 * Some paths make blocking OkHttp calls or read the WebView CookieManager, and fetchTwitterVideos
 * hands its list back asynchronously through ParseCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.liulishuo.filedownloader.services.CoreService;
import unnamed.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.TweetEntities;
import com.twitter.sdk.android.core.models.VideoInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

public class VideoUrlParser {

    /**
     * Receives the list built by fetchTwitterVideos, which may be empty. It is called either from
     * the SDK's success or failure handler, or directly when that method exits early, so callers
     * must not expect it on the calling thread.
     */
    public interface ParseCallback {
        void onResult(java.util.List<com.liulishuo.filedownloader.vo.a> result);
    }

    /**
     * Delegates to findAttributeValue with one fixed decoded attribute key. It returns that
     * attribute of the first element whose matched attribute equals attrValue, or "" when there is
     * no such element or attribute.
     */
    public static String findMetaContent(Context context, org.jsoup.nodes.Document doc, String attrValue) {
        return findAttributeValue(context, doc, attrValue, StringDecoder.decode(""));
    }

    /**
     * Same lookup as findMetaContent through findAttributeValue, with its own decoded key
     * argument; it returns "" in the same cases.
     */
    public static String findMetaValue(Context context, org.jsoup.nodes.Document doc, String attrValue) {
        return findAttributeValue(context, doc, attrValue, StringDecoder.decode(""));
    }

    /**
     * Pulls a numeric resolution out of a string (callers pass a media URL) with a regex whose
     * capture group 1 must hold the digits. The starting value is whatever parseQuality returns
     * for an empty label. That value is kept when the input is empty, when nothing matches, or
     * when the capture is not a valid int.
     */
    private static int parseResolution(String input) {
        int resolution = com.liulishuo.filedownloader.vo.a.parseQuality("");
        if (!TextUtils.isEmpty(input)) {
            try {
                Pattern resolutionPattern = Pattern.compile(StringDecoder.decode(""));
                Matcher matcher = resolutionPattern.matcher(input);
                if (matcher.find()) {
                    // A pattern with no group 1, or digits beyond int range, throws here. The
                    // catch below keeps the default, so the method never throws to its caller.
                    resolution = Integer.parseInt(matcher.group(1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resolution;
    }

    /**
     * 解析媒体列表
     */
    public static List<com.liulishuo.filedownloader.vo.a> parseJsonMedia(Context context, String defaultTitle,
                                                                          String pageUrl, String jsonString) {
        // Expects one JSON object holding a nested media object whose kind field picks one of
        // three layouts; a kind that matches none of them gives an empty list. Items are appended
        // in document order, and because the list is returned after the catch, entries added
        // before a failure are kept.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // optJSONObject returns null for a missing key, so the next dereference throws a
            // NullPointerException. That lands in the outer catch, and a missing wrapper therefore
            // gives an empty list instead of a crash.
            JSONObject data = jsonObject.optJSONObject(StringDecoder.decode(""));
            JSONObject mediaJson = data.optJSONObject(StringDecoder.decode(""));
            // The referer is computed once from the media object and passed to every item of every
            // branch; parseFirstUrl returns "" when its nested path is absent.
            String referer = parseFirstUrl(mediaJson);
            String kind = mediaJson.optString(StringDecoder.decode(""), "");
            if (kind.equals(StringDecoder.decode(""))) {
                JSONObject playerConfig = mediaJson.getJSONObject(StringDecoder.decode(""));
                // getJSONObject and getJSONArray throw when a key is missing. In this branch a
                // format without its player object stops the loop, keeping items from earlier
                // formats only.
                JSONArray formats = playerConfig.getJSONArray(StringDecoder.decode(""));
                for (int i = 0; i < formats.length(); i++) {
                    JSONObject formatObj = formats.getJSONObject(i);
                    JSONObject player = formatObj.getJSONObject(StringDecoder.decode(""));
                    // The boolean flag decides per format: when true, the download URL goes
                    // through the video overload with quality 480, duration 0 and the player's own
                    // thumbnail field. Otherwise another URL goes through the overload that takes
                    // the constant 3. Formats with an empty URL are skipped either way.
                    if (player.optBoolean(StringDecoder.decode(""))) {
                        String downloadUrl = player.optString(StringDecoder.decode(""), "");
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            result.add(TaskFactory.create(downloadUrl, pageUrl, defaultTitle, 480, 0, player.optString(StringDecoder.decode(""), ""), referer));
                        }
                    } else {
                        String imageUrl = player.optString(StringDecoder.decode(""), "");
                        if (!TextUtils.isEmpty(imageUrl)) {
                            result.add(TaskFactory.create(imageUrl, pageUrl, 3, StringDecoder.decode(""), defaultTitle, referer));
                        }
                    }
                }
            } else if (kind.equals(StringDecoder.decode(""))) {
                // The second kind carries a single entry directly on the media object: one
                // thumbnail and one download URL, with the same fixed 480 quality and zero
                // duration as the first branch.
                String thumbnail = mediaJson.optString(StringDecoder.decode(""), "");
                String downloadUrl = mediaJson.optString(StringDecoder.decode(""), "");
                if (!TextUtils.isEmpty(downloadUrl)) {
                    result.add(TaskFactory.create(downloadUrl, pageUrl, defaultTitle, 480, 0, thumbnail, referer));
                }
            } else if (kind.equals(StringDecoder.decode(""))) {
                // The third kind also holds one URL directly on the media object, built with the
                // constant-3 overload like the flag-false case of the first branch.
                String imageUrl = mediaJson.optString(StringDecoder.decode(""), "");
                if (!TextUtils.isEmpty(imageUrl)) {
                    result.add(TaskFactory.create(imageUrl, pageUrl, 3, StringDecoder.decode(""), defaultTitle, referer));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析HTML视频
     */
    public static List<com.liulishuo.filedownloader.vo.a> parseHtmlVideos(Context context, String defaultTitle,
                                                                           String pageUrl, String htmlContent) {
        // Reads the title and thumbnail from matching elements, a minutes-and-seconds duration
        // from the raw HTML, and one entry per selected element, then stamps every entry with the
        // configured user agent.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        try {
            org.jsoup.nodes.Document doc = Jsoup.parse(htmlContent);
            // findAttributeInDocument returns "" rather than null when nothing matches, so the
            // isEmpty check is enough to fall back to defaultTitle.
            String title = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            if (TextUtils.isEmpty(title)) {
                title = defaultTitle;
            }
            String thumbnail = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            int duration = 0;
            // The duration regex runs on the raw HTML string, not the Jsoup tree, so it can see
            // script text; only the first match is used.
            Matcher durationMatcher = Pattern.compile(StringDecoder.decode("")).matcher(htmlContent);
            if (durationMatcher.find()) {
                try {
                    // Three decoded substrings are stripped before splitting. The first two pieces
                    // are then read as minutes and seconds, and any further piece is ignored.
                    // Example: pieces "3" and "25" give (3*60+25)*1000 = 205000 ms. A single piece
                    // or a non-numeric one throws, and the duration stays 0.
                    String[] timeParts = durationMatcher.group(1).replace(StringDecoder.decode(""), "")
                            .replace(StringDecoder.decode(""), "")
                            .replace(StringDecoder.decode(""), "")
                            .split(StringDecoder.decode(""));
                    duration = (Integer.parseInt(timeParts[0]) * 60 + Integer.parseInt(timeParts[1])) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Elements videos = doc.select(StringDecoder.decode(""));
            for (org.jsoup.nodes.Element video : videos) {
                if (video == null) continue;
                String videoUrl = video.attr(StringDecoder.decode(""));
                // Quality defaults to 480 when the element lacks the quality attribute; only a
                // present attribute is passed to parseQuality.
                int resolution = 480;
                if (video.hasAttr(StringDecoder.decode(""))) {
                    String resStr = video.attr(StringDecoder.decode(""));
                    resolution = com.liulishuo.filedownloader.vo.a.parseQuality(resStr);
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    result.add(TaskFactory.create(videoUrl, pageUrl, title, resolution, duration, thumbnail));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This loop sits after the catch, so entries added before a parse failure still receive
        // the user agent. It runs once per entry and is skipped on an empty list.
        for (int i = 0; i < result.size(); i++) {
            result.get(i).setUserAgent(BaseConfig.getUserAgent(context));
        }
        return result;
    }

    public static List<com.liulishuo.filedownloader.vo.a> parseHtmlTitleVideos(Context context, String defaultTitle,
                                                                                 String pageUrl, String htmlContent) {
        // Takes the title from the document's title tag, then a thumbnail and a duration with two
        // fallbacks, then entries from one element selection. A second selection is used only when
        // the first produced nothing. Every entry gets the configured user agent at the end.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        try {
            org.jsoup.nodes.Document doc = Jsoup.parse(htmlContent);
            String title = doc.title();
            if (!TextUtils.isEmpty(title)) {
                defaultTitle = title;
            }
            String thumbNail = "";
            int duration = 0;
            Elements thumbElements = doc.select(StringDecoder.decode(""));
            if (thumbElements.size() > 0) {
                org.jsoup.nodes.Element thumbElement = thumbElements.get(0);
                if (thumbElement != null && thumbElement.hasAttr(StringDecoder.decode(""))) {
                    String thumbAttr = thumbElement.attr(StringDecoder.decode(""));
                    // Only the first matched element is examined. Its attribute is kept only when
                    // it does not already start with the decoded prefix, and then that prefix is
                    // prepended; an attribute that already starts with it leaves the thumbnail
                    // empty.
                    if (!TextUtils.isEmpty(thumbAttr) && !thumbAttr.toLowerCase().startsWith(StringDecoder.decode(""))) {
                        thumbNail = StringDecoder.decode("") + thumbAttr;
                    }
                }
            }
            Matcher durationMatcher = Pattern.compile(StringDecoder.decode("")).matcher(htmlContent);
            if (durationMatcher.find()) {
                String timeInfo = durationMatcher.group(1).trim();
                // The captured text goes to parseTimestampMillis, which accepts one, two or three
                // pieces and returns 0 on anything it cannot read.
                duration = parseTimestampMillis(context, timeInfo);
            }
            // Only when the raw-HTML timestamp gave 0 (absent or unreadable) is the first matching
            // element's attribute read as whole seconds through parseSecondsToMillis.
            if (duration == 0) {
                Elements ogDuration = doc.select(StringDecoder.decode(""));
                if (ogDuration.size() > 0) {
                    duration = parseSecondsToMillis(context, ogDuration.get(0).attr(StringDecoder.decode("")));
                }
            }
            Elements videos = doc.select(StringDecoder.decode(""));
            for (org.jsoup.nodes.Element video : videos) {
                if (video == null) continue;
                String videoUrl = video.attr(StringDecoder.decode(""));
                // toAbsoluteUrl keeps an empty string empty, so an element without the URL
                // attribute is still skipped by the isEmpty check below.
                videoUrl = toAbsoluteUrl(videoUrl);
                int resolution = com.liulishuo.filedownloader.vo.a.parseQuality(video.attr(StringDecoder.decode("")));
                if (!TextUtils.isEmpty(videoUrl)) {
                    result.add(TaskFactory.create(videoUrl, pageUrl, defaultTitle, resolution, duration, thumbNail));
                }
            }
            // The second selection runs only when the first added nothing. Its URLs must contain a
            // decoded marker, compared in lower case, and quality comes from the element's text
            // instead of an attribute.
            if (result.size() == 0) {
                Elements sourceElements = doc.select(StringDecoder.decode(""));
                for (org.jsoup.nodes.Element sourceElement : sourceElements) {
                    if (sourceElement == null) continue;
                    String srcUrl = sourceElement.attr(StringDecoder.decode(""));
                    srcUrl = toAbsoluteUrl(srcUrl);
                    if (!TextUtils.isEmpty(srcUrl) && srcUrl.toLowerCase().contains(StringDecoder.decode(""))) {
                        result.add(TaskFactory.create(srcUrl, pageUrl, defaultTitle,
                                com.liulishuo.filedownloader.vo.a.parseQuality(sourceElement.text()), duration, thumbNail));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < result.size(); i++) {
            result.get(i).setUserAgent(BaseConfig.getUserAgent(context));
        }
        return result;
    }

    public static List<com.liulishuo.filedownloader.vo.a> parseHtmlSimple(Context context, String defaultTitle,
                                                                           String pageUrl, String htmlContent) {
        // Same steps as parseHtmlVideos without the duration, which is passed as 0, and without
        // the user-agent pass. Meta title overrides defaultTitle only when non-empty.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        try {
            org.jsoup.nodes.Document doc = Jsoup.parse(htmlContent);
            String title = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            if (!TextUtils.isEmpty(title)) {
                defaultTitle = title;
            }
            String thumbnail = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            Elements videos = doc.select(StringDecoder.decode(""));
            for (org.jsoup.nodes.Element video : videos) {
                if (video == null) continue;
                String videoUrl = video.attr(StringDecoder.decode(""));
                int resolution = 480;
                if (video.hasAttr(StringDecoder.decode(""))) {
                    String resStr = video.attr(StringDecoder.decode(""));
                    resolution = com.liulishuo.filedownloader.vo.a.parseQuality(resStr);
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    result.add(TaskFactory.create(videoUrl, pageUrl, defaultTitle, resolution, 0, thumbnail));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<com.liulishuo.filedownloader.vo.a> parseWithCookies(Context context, String defaultTitle,
                                                                            String pageUrl, String htmlContent) {
        // Finds an API URL in the page, then POSTs nothing but sends a request to the configured
        // API endpoint carrying that URL, the page URL and an optional cookie value as headers. It
        // maps the JSON reply through the quality map from BaseConfig. The call blocks, so it must
        // run off the main thread.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        try {
            org.jsoup.nodes.Document doc = Jsoup.parse(htmlContent);
            String title = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            if (!TextUtils.isEmpty(title)) {
                defaultTitle = title;
            }

            // A missing poster attribute yields "", and toAbsoluteUrl keeps "" empty instead of
            // prefixing it.
            String posterUrl = toAbsoluteUrl(findAttributeInDocument(context, doc, StringDecoder.decode("")));

            Matcher durationMatcher = Pattern.compile(StringDecoder.decode("")).matcher(htmlContent);
            int duration = 0;
            if (durationMatcher.find()) {
                String timeStr = durationMatcher.group(1);
                if (!TextUtils.isEmpty(timeStr)) {
                    duration = parseTimestampMillis(context, timeStr);
                }
            }

            // Without a match, or with an empty capture, no request is made and the list stays
            // empty.
            Pattern apiPattern = Pattern.compile(StringDecoder.decode(""));
            Matcher apiMatcher = apiPattern.matcher(htmlContent);
            if (apiMatcher.find()) {
                String apiUrl = apiMatcher.group(1);
                if (!TextUtils.isEmpty(apiUrl)) {
                    String cookieValue = "";
                    CookieManager cookieManager = CookieManager.getInstance();
                    // CookieManager.getCookie returns null when the WebView holds no cookies for
                    // the page, which the null check guards.
                    String cookies = cookieManager.getCookie(pageUrl);
                    if (cookies != null && !cookies.isEmpty()) {
                        // The cookie header is split into pairs and the first pair containing the
                        // decoded marker is taken, keeping the part after its separator. A pair
                        // with nothing after the separator throws, and the outer catch then
                        // returns an empty list.
                        String[] cookiePairs = cookies.split(StringDecoder.decode(""));
                        for (int i = 0; i < cookiePairs.length; i++) {
                            if (cookiePairs[i].contains(StringDecoder.decode(""))) {
                                String[] pair = cookiePairs[i].split(StringDecoder.decode(""));
                                cookieValue = pair[1];
                                break;
                            }
                        }
                    }
                    // Connect, read and write timeouts are each 10000 ms, so a stalled endpoint
                    // fails within about ten seconds per phase.
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    clientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);
                    clientBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
                    clientBuilder.writeTimeout(10000, TimeUnit.MILLISECONDS);
                    OkHttpClient client = clientBuilder.build();
                    Headers headers;
                    // The two header sets differ only in whether the cookie value is added as a
                    // third header.
                    if (!TextUtils.isEmpty(cookieValue)) {
                        Headers.Builder headerBuilder = new Headers.Builder();
                        headerBuilder.add(StringDecoder.decode(""), apiUrl);
                        headerBuilder.add(StringDecoder.decode(""), StringDecoder.decode(""));
                        headerBuilder.add(StringDecoder.decode(""), cookieValue);
                        headers = headerBuilder.build();
                    } else {
                        Headers.Builder headerBuilder = new Headers.Builder();
                        headerBuilder.add(StringDecoder.decode(""), apiUrl);
                        headerBuilder.add(StringDecoder.decode(""), StringDecoder.decode(""));
                        headers = headerBuilder.build();
                    }
                    Request request;
                    if (!TextUtils.isEmpty(cookieValue)) {
                        Request.Builder requestBuilder = new Request.Builder();
                        // The request goes to ParserSettings.getApiUrl, not to the captured API
                        // URL; that URL travels only as a header value. headers() replaces any
                        // earlier headers, and the later addHeader calls append to that set.
                        requestBuilder.url(ParserSettings.getApiUrl(context));
                        requestBuilder.headers(headers);
                        requestBuilder.addHeader(StringDecoder.decode(""), pageUrl);
                        requestBuilder.addHeader(StringDecoder.decode(""), cookieValue);
                        request = requestBuilder.build();
                    } else {
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(ParserSettings.getApiUrl(context));
                        requestBuilder.headers(headers);
                        requestBuilder.addHeader(StringDecoder.decode(""), pageUrl);
                        request = requestBuilder.build();
                    }
                    // execute() blocks the calling thread until the reply or a timeout; any
                    // IOException falls to the outer catch.
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        JSONObject jsonResponse = new JSONObject(body);
                        // The quality map is a JSON array of objects; each names a key to read
                        // from the reply and a quality number, defaulting to 240 when absent.
                        String qualityMapStr = BaseConfig.getQualityMap(context);
                        JSONArray qualityMap = new JSONArray(qualityMapStr);
                        for (int i = 0; i < qualityMap.length(); i++) {
                            JSONObject qualityObj = qualityMap.getJSONObject(i);
                            String key = qualityObj.optString(StringDecoder.decode(""));
                            // optString gives "" for an absent key. firstJsonElement then fails to
                            // parse it and returns "" unchanged, so the isEmpty check skips that
                            // quality.
                            String videoInfo = jsonResponse.optString(key);
                            String videoUrl = firstJsonElement(videoInfo);
                            // The value may be a JSON array, whose first element is used, or a
                            // plain string, which is used as is. Either form must start with the
                            // decoded prefix to be kept.
                            if (!TextUtils.isEmpty(videoUrl) && videoUrl.startsWith(StringDecoder.decode(""))) {
                                result.add(TaskFactory.create(videoUrl, pageUrl, defaultTitle,
                                        qualityObj.optInt(StringDecoder.decode(""), 240), duration, posterUrl));
                            }
                        }
                    }
                    response.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<com.liulishuo.filedownloader.vo.a> parseJsonArrayPlayers(Context context, String defaultTitle,
                                                                                  String pageUrl, String htmlContent) {
        // Reads title, poster and a whole-second duration from matching elements, then captures a
        // players array from the raw HTML and adds one entry per player with a non-empty URL.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        try {
            org.jsoup.nodes.Document doc = Jsoup.parse(htmlContent);
            String title = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            if (!TextUtils.isEmpty(title)) {
                defaultTitle = title;
            }
            String poster = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            String durationStr = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            // parseSecondsToMillis returns 0 for an empty or non-numeric attribute, so pages
            // without that element still parse.
            int duration = parseSecondsToMillis(context, durationStr);
            Pattern playersPattern = Pattern.compile(StringDecoder.decode(""));
            Matcher playersMatcher = playersPattern.matcher(htmlContent);
            if (playersMatcher.find()) {
                // The regex capture stops short of a valid array, so a decoded suffix is appended
                // before it is handed to JSONArray; a mismatch throws and yields an empty list.
                String playersJson = playersMatcher.group(1) + StringDecoder.decode("");
                JSONArray players = new JSONArray(playersJson);
                for (int i = 0; i < players.length(); i++) {
                    JSONObject player = players.getJSONObject(i);
                    int quality = com.liulishuo.filedownloader.vo.a.parseQuality(player.optString(StringDecoder.decode("")));
                    String url = player.optString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(url)) {
                        result.add(TaskFactory.create(url, pageUrl, defaultTitle, quality, duration, poster));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<com.liulishuo.filedownloader.vo.a> parseJsonObjectFormats(Context context, String defaultTitle,
                                                                                   String pageUrl, String htmlContent) {
        // Treats the whole content as one JSON object. It reads a title, finds a formats array in
        // one of two places, and adds video variants or a single entry per format, depending on
        // whether the format holds a nested video object.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(htmlContent);
            // The record for pageUrl is removed as soon as the content parses as JSON, before any
            // other field is checked, so it is removed even when a later step fails.
            DownloadRecordManager.getInstance().removeRecord(pageUrl);
            // getString throws for a missing title, so such content yields an empty list; an empty
            // title falls back to defaultTitle.
            String title = jsonObject.getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(title)) {
                title = defaultTitle;
            }
            // The formats array comes from a top-level object when its key exists, otherwise from
            // two levels under another key; a missing second path throws and gives an empty list.
            JSONObject data = jsonObject.has(StringDecoder.decode("")) ? jsonObject.getJSONObject(StringDecoder.decode("")) : jsonObject.getJSONObject(StringDecoder.decode("")).getJSONObject(StringDecoder.decode(""));
            JSONArray formats = data.getJSONArray(StringDecoder.decode(""));
            // The duration is declared outside the loop, so a format without a duration reuses the
            // last one read. Example: if format 0 sets 30 and format 1 lacks the key, format 1's
            // variants also get 30. The value is taken as stored, with no scaling.
            int duration = 0;
            for (int i = 0; i < formats.length(); i++) {
                JSONObject formatObj = formats.getJSONObject(i);
                // getString throws when a format lacks the thumbnail field; the loop then stops,
                // keeping items from earlier formats.
                String thumbnail = formatObj.getString(StringDecoder.decode(""));
                if (formatObj.has(StringDecoder.decode(""))) {
                    JSONObject videoInfo = formatObj.getJSONObject(StringDecoder.decode(""));
                    if (videoInfo.has(StringDecoder.decode(""))) {
                        duration = videoInfo.getInt(StringDecoder.decode(""));
                    }
                    JSONArray variants = videoInfo.getJSONArray(StringDecoder.decode(""));
                    for (int j = 0; j < variants.length(); j++) {
                        // Only variants whose type field equals one decoded value are kept. Their
                        // resolution comes from the URL itself through parseResolution.
                        if (variants.getJSONObject(j).getString(StringDecoder.decode("")).equals(StringDecoder.decode(""))) {
                            String videoUrl = variants.getJSONObject(j).getString(StringDecoder.decode(""));
                            result.add(TaskFactory.create(videoUrl, pageUrl, title, parseResolution(videoUrl), duration, thumbnail));
                        }
                    }
                } else if (formatObj.getString(StringDecoder.decode("")).equals(StringDecoder.decode(""))) {
                    // A format without a video object is added only when its type field equals the
                    // decoded value. It goes through the five-argument overload with the constant
                    // 3, using the thumbnail as the URL.
                    result.add(TaskFactory.create(thumbnail, pageUrl, 3, StringDecoder.decode(""), title));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 正则解析
     */
    public static List<com.liulishuo.filedownloader.vo.a> parseRegexJson(Context context, String defaultTitle,
                                                                           String pageUrl, String htmlContent) {
        // Works purely by regex on the raw HTML. It finds a whole-second duration, a thumbnail
        // inside a details JSON object, a title, and a playlist JSON array, each from the first
        // match only. Each step has its own catch, so one failing step does not cancel the others.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        int duration = 0;
        Pattern durationPattern = Pattern.compile(StringDecoder.decode(""));
        Matcher durationMatcher = durationPattern.matcher(htmlContent);
        if (durationMatcher.find()) {
            try {
                // The captured seconds are multiplied by 1000; for example 95 gives 95000 ms. A
                // non-numeric capture leaves 0.
                duration = Integer.parseInt(durationMatcher.group(1)) * 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String thumbnail = "";
        Pattern videoDetailPattern = Pattern.compile(StringDecoder.decode(""));
        Matcher videoDetailMatcher = videoDetailPattern.matcher(htmlContent);
        if (videoDetailMatcher.find()) {
            String videoDetailJson = videoDetailMatcher.group(1);
            try {
                JSONObject videoDetail = new JSONObject(videoDetailJson);
                // The four keys are checked in order and the first present one wins, even if its
                // value is empty; later keys are not consulted.
                if (videoDetail.has(StringDecoder.decode(""))) {
                    thumbnail = videoDetail.optString(StringDecoder.decode(""));
                } else if (videoDetail.has(StringDecoder.decode(""))) {
                    thumbnail = videoDetail.optString(StringDecoder.decode(""));
                } else if (videoDetail.has(StringDecoder.decode(""))) {
                    thumbnail = videoDetail.optString(StringDecoder.decode(""));
                } else if (videoDetail.has(StringDecoder.decode(""))) {
                    thumbnail = videoDetail.optString(StringDecoder.decode(""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String title = "";
        Pattern namePattern = Pattern.compile(StringDecoder.decode(""));
        Matcher nameMatcher = namePattern.matcher(htmlContent);
        if (nameMatcher.find()) {
            title = nameMatcher.group(1);
        }
        if (TextUtils.isEmpty(title)) {
            title = defaultTitle;
        }
        Pattern playlistPattern = Pattern.compile(StringDecoder.decode(""));
        Matcher playlistMatcher = playlistPattern.matcher(htmlContent);
        if (playlistMatcher.find()) {
            // The record for pageUrl is removed only when the playlist matched and the page URL
            // contains the decoded marker.
            if (pageUrl.contains(StringDecoder.decode(""))) {
                DownloadRecordManager.getInstance().removeRecord(pageUrl);
            }
            String playlistJson = playlistMatcher.group(1);
            try {
                JSONArray playlist = new JSONArray(playlistJson);
                for (int i = 0; i < playlist.length(); i++) {
                    JSONObject item = playlist.getJSONObject(i);
                    String videoUrl = item.optString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(videoUrl)) {
                        // A playlist entry without a quality field passes a decoded default label
                        // to parseQuality.
                        String quality = item.optString(StringDecoder.decode(""), StringDecoder.decode(""));
                        int qualityValue = com.liulishuo.filedownloader.vo.a.parseQuality(quality);
                        result.add(TaskFactory.create(videoUrl, pageUrl, title, qualityValue, duration, thumbnail));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 视频标签
     */
    public static List<com.liulishuo.filedownloader.vo.a> parseTaggedMedia(Context context, String defaultTitle,
                                                                             String pageUrl, String htmlContent) {
        // Takes the document title, then scans elements of one tag and, for the first one whose
        // absolute URL matches the configured page pattern, fetches and parses that page into the
        // result. Because of that network call it must run off the main thread.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        try {
            org.jsoup.nodes.Document doc = Jsoup.parse(htmlContent);
            String title = doc.title();
            if (!TextUtils.isEmpty(title)) {
                defaultTitle = title;
            }
            Elements videos = doc.getElementsByTag(StringDecoder.decode(""));
            for (org.jsoup.nodes.Element video : videos) {
                if (video == null || !video.hasAttr(StringDecoder.decode(""))) continue;
                String videoUrl = toAbsoluteUrl(video.attr(StringDecoder.decode("")));
                // String.matches needs the whole URL to match the pattern, not a substring. The
                // break means at most one page is fetched, even when later elements would also
                // match.
                if (!TextUtils.isEmpty(videoUrl) && videoUrl.matches(ParserSettings.getMediaPagePattern(context))) {
                    fetchAndCollect(context, videoUrl, result, pageUrl, defaultTitle);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析多源
     */
    public static List<com.liulishuo.filedownloader.vo.a> parseMultiSource(Context context, String defaultTitle,
                                                                            String pageUrl, String htmlContent) {
        // Tries three sources in turn, each only while the list is still empty: a playlist array,
        // then a formats array deep in a script object, then a per-quality config object. Meta
        // title and poster are read first and shared by all three.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        String poster = "";
        String title = "";
        try {
            org.jsoup.nodes.Document doc = Jsoup.parse(htmlContent);
            poster = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            title = findAttributeInDocument(context, doc, StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This fallback sits outside the try, so defaultTitle is used when parsing failed as well
        // as when the meta value is empty.
        if (TextUtils.isEmpty(title)) {
            title = defaultTitle;
        }
        int duration = 0;
        Pattern durationPattern = Pattern.compile(StringDecoder.decode(""));
        Matcher durationMatcher = durationPattern.matcher(htmlContent);
        if (durationMatcher.find()) {
            String durationStr = durationMatcher.group(1);
            try {
                duration = Integer.parseInt(durationStr) * 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Pattern playlistPattern = Pattern.compile(StringDecoder.decode(""));
        Matcher playlistMatcher = playlistPattern.matcher(htmlContent);
        if (playlistMatcher.find()) {
            String playlistJson = playlistMatcher.group(1);
            try {
                // When the capture ends with the decoded suffix, exactly one trailing character is
                // removed before parsing; the suffix is therefore a single character.
                if (playlistJson.endsWith(StringDecoder.decode(""))) {
                    playlistJson = playlistJson.substring(0, playlistJson.length() - 1);
                }
                JSONArray sources = new JSONArray(playlistJson);
                for (int i = 0; i < sources.length(); i++) {
                    JSONObject source = sources.getJSONObject(i);
                    String sourceUrl = source.optString(StringDecoder.decode(""));
                    // Sources whose URL contains the decoded marker are skipped; the rest get
                    // quality from their label, or from a decoded default label when it is
                    // missing.
                    if (!TextUtils.isEmpty(sourceUrl) && !sourceUrl.contains(StringDecoder.decode(""))) {
                        String quality = source.optString(StringDecoder.decode(""), StringDecoder.decode(""));
                        int qualityValue = com.liulishuo.filedownloader.vo.a.parseQuality(quality);
                        result.add(TaskFactory.create(sourceUrl, pageUrl, title, qualityValue, duration, poster));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (result.isEmpty()) {
            // Flag 32 is Pattern.DOTALL, so the capture may span line breaks inside the script.
            // Any missing level of the nested path throws a JSONException and leaves this strategy
            // empty.
            Pattern dataPattern = Pattern.compile(StringDecoder.decode(""), 32);
            Matcher dataMatcher = dataPattern.matcher(htmlContent);
            if (dataMatcher.find()) {
                String scriptData = dataMatcher.group(1);
                try {
                    JSONObject rootObj = new JSONObject(scriptData);
                    JSONObject config = rootObj.getJSONObject(StringDecoder.decode(""));
                    JSONObject playerData = config.getJSONObject(StringDecoder.decode(""));
                    JSONObject streamData = playerData.getJSONObject(StringDecoder.decode(""));
                    JSONArray formatsArray = streamData.getJSONArray(StringDecoder.decode(""));
                    for (int i = 0; i < formatsArray.length(); i++) {
                        JSONObject formatObj = formatsArray.getJSONObject(i);
                        // buildFormat returns null for formats it rejects, such as ones with no
                        // usable URL or a rejected quality label; those are skipped.
                        com.liulishuo.filedownloader.vo.a mediaItem = buildFormat(formatObj, pageUrl, title, duration, poster);
                        if (mediaItem != null) {
                            result.add(mediaItem);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (result.isEmpty()) {
            Pattern configPattern = Pattern.compile(StringDecoder.decode(""), 32);
            Matcher configMatcher = configPattern.matcher(htmlContent);
            if (configMatcher.find()) {
                String configStr = configMatcher.group(1);
                try {
                    JSONObject rootObj = new JSONObject(configStr);
                    JSONObject config = rootObj.getJSONObject(StringDecoder.decode(""));
                    JSONObject qualityConfig = config.getJSONObject(StringDecoder.decode(""));
                    Iterator<String> qualityKeys = qualityConfig.keys();
                    while (qualityKeys.hasNext()) {
                        String qualityKey = qualityKeys.next();
                        if (!TextUtils.isEmpty(qualityKey)) {
                            Object qualityObj = qualityConfig.get(qualityKey);
                            if (qualityObj instanceof JSONObject) {
                                int qualityHeight = com.liulishuo.filedownloader.vo.a.parseQuality(qualityKey);
                                // One specific key is forced to 2160 regardless of what
                                // parseQuality made of it.
                                if (qualityKey.equals(StringDecoder.decode(""))) {
                                    qualityHeight = 2160;
                                }
                                JSONObject formatData = (JSONObject) qualityConfig.get(qualityKey);
                                // Two URL fields are tried in order; a quality object with neither
                                // is skipped.
                                String urlStr = formatData.optString(StringDecoder.decode(""));
                                if (TextUtils.isEmpty(urlStr)) {
                                    urlStr = formatData.optString(StringDecoder.decode(""));
                                }
                                if (!TextUtils.isEmpty(urlStr)) {
                                    result.add(TaskFactory.create(urlStr, pageUrl, title, qualityHeight, duration, poster));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 解析固定质量
     */
    public static List<com.liulishuo.filedownloader.vo.a> parseFixedQualities(Context context, String defaultTitle,
                                                                               String pageUrl, String htmlContent) {
        // Reads duration, poster and title from matching elements, then looks for exactly two URLs
        // in the raw HTML, at fixed qualities 720 and 360; each pattern uses its first match only.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        int duration = 0;
        String poster = "";
        String title = "";
        try {
            org.jsoup.nodes.Document doc = Jsoup.parse(htmlContent);
            String durationStr = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            // parseSecondsToMillis gives 0 for a missing or non-numeric value.
            duration = parseSecondsToMillis(context, durationStr);
            poster = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            title = findAttributeInDocument(context, doc, StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(title)) {
            title = defaultTitle;
        }
        Pattern pattern720 = Pattern.compile(StringDecoder.decode(""));
        Matcher matcher720 = pattern720.matcher(htmlContent);
        if (matcher720.find()) {
            String url = matcher720.group(1);
            if (!TextUtils.isEmpty(url)) {
                // The first two and the last two characters of the capture are dropped. Example: a
                // 12-character capture leaves the middle 8 characters.
                String validUrl = url.substring(2, url.length() - 2);
                result.add(TaskFactory.create(validUrl, pageUrl, title, 720, duration, poster));
            }
        }
        Pattern pattern360 = Pattern.compile(StringDecoder.decode(""));
        Matcher matcher360 = pattern360.matcher(htmlContent);
        if (matcher360.find()) {
            String url = matcher360.group(1);
            if (!TextUtils.isEmpty(url)) {
                String validUrl = url.substring(2, url.length() - 2);
                result.add(TaskFactory.create(validUrl, pageUrl, title, 360, duration, poster));
            }
        }
        return result;
    }

    public static List<com.liulishuo.filedownloader.vo.a> parseScriptArray(Context context, String defaultTitle,
                                                                             String pageUrl, String htmlContent) {
        // Reads a meta title, a poster URL and a sources array from the raw HTML. It adds every
        // source whose absolute URL is non-empty and lacks the decoded marker, each with duration
        // 0.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        try {
            org.jsoup.nodes.Document doc = Jsoup.parse(htmlContent);
            String title = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            if (TextUtils.isEmpty(title)) {
                title = defaultTitle;
            }
            String poster = "";
            Pattern posterPattern = Pattern.compile(StringDecoder.decode(""));
            Matcher posterMatcher = posterPattern.matcher(htmlContent);
            if (posterMatcher.find()) {
                poster = toAbsoluteUrl(posterMatcher.group(1));
            }
            Pattern sourcesPattern = Pattern.compile(StringDecoder.decode(""));
            Matcher sourcesMatcher = sourcesPattern.matcher(htmlContent);
            if (sourcesMatcher.find()) {
                String sourcesJson = sourcesMatcher.group(1);
                JSONArray sources = new JSONArray(sourcesJson);
                for (int i = 0; i < sources.length(); i++) {
                    JSONObject source = sources.getJSONObject(i);
                    int quality = com.liulishuo.filedownloader.vo.a.parseQuality(source.optString(StringDecoder.decode("")));
                    String url = toAbsoluteUrl(source.optString(StringDecoder.decode("")));
                    // A source without the URL field yields "" from optString, which stays ""
                    // after toAbsoluteUrl and so fails the isEmpty test.
                    if (!url.contains(StringDecoder.decode("")) && !TextUtils.isEmpty(url)) {
                        result.add(TaskFactory.create(url, pageUrl, title, quality, 0, poster));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Searches the whole document for elements whose fixed decoded attribute equals attrValue. It
     * returns a second fixed attribute of the first such element, or "" when nothing matches or
     * the attribute is absent; only the first match is ever inspected.
     */
    public static String findAttributeInDocument(Context context, org.jsoup.nodes.Document doc, String attrValue) {
        String result = "";
        try {
            org.jsoup.select.Elements elements = doc.getElementsByAttributeValue(StringDecoder.decode(""), attrValue);
            if (elements.size() > 0) {
                org.jsoup.nodes.Element element = elements.get(0);
                if (element.hasAttr(StringDecoder.decode(""))) {
                    result = element.attr(StringDecoder.decode(""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads whole seconds and returns milliseconds. Example: "90" gives 90000. Empty, null or
     * non-integer text such as "1.5" gives 0. The product is an int, so inputs above 2147483
     * seconds wrap around.
     */
    public static int parseSecondsToMillis(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Splits on a decoded separator into one, two or three integer pieces. Example: pieces 1, 2, 3
     * give (3600+120+3)*1000 = 3723000 ms; pieces 4 and 5 give 245000 ms; a single 7 gives 7000
     * ms. Four or more pieces leave seconds at 0 and return 0, as does any non-numeric piece.
     */
    private static int parseTimestampMillis(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            String[] parts = str.split(StringDecoder.decode(""));
            int seconds = 0;
            if (parts.length == 2) {
                int minutes = Integer.parseInt(parts[0]);
                seconds = Integer.parseInt(parts[1]);
                return (minutes * 60 + seconds) * 1000;
            } else if (parts.length == 3) {
                int hours = Integer.parseInt(parts[0]);
                int minutes = Integer.parseInt(parts[1]);
                seconds = Integer.parseInt(parts[2]);
                return (hours * 3600 + minutes * 60 + seconds) * 1000;
            } else if (parts.length == 1) {
                seconds = Integer.parseInt(parts[0]);
            }
            return seconds * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static List<com.liulishuo.filedownloader.vo.a> parseHtmlDocument(Context context, String defaultTitle,
                                                                             String pageUrl, String htmlContent) {
        // Chooses a title from a raw-HTML regex, then the title tag, then defaultTitle. It takes a
        // poster from an element attribute or else a regex, and reads a minutes-and-seconds
        // duration. It then adds one entry per selected element with a non-empty URL.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        try {
            org.jsoup.nodes.Document doc = Jsoup.parse(htmlContent);
            String title = "";
            Pattern titlePattern = Pattern.compile(StringDecoder.decode(""));
            Matcher titleMatcher = titlePattern.matcher(htmlContent);
            if (titleMatcher.find()) {
                title = titleMatcher.group(1);
            }
            if (TextUtils.isEmpty(title)) {
                title = doc.title();
            }
            if (!TextUtils.isEmpty(title)) {
                defaultTitle = title;
            }
            // The poster regex runs only when the element lookup returned "", and reuses the title
            // variables for its pattern and matcher.
            String poster = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            if (TextUtils.isEmpty(poster)) {
                titlePattern = Pattern.compile(StringDecoder.decode(""));
                titleMatcher = titlePattern.matcher(htmlContent);
                if (titleMatcher.find()) {
                    poster = titleMatcher.group(1);
                }
            }
            int duration = 0;
            titlePattern = Pattern.compile(StringDecoder.decode(""));
            titleMatcher = titlePattern.matcher(htmlContent);
            if (titleMatcher.find()) {
                try {
                    // Three decoded substrings are stripped, then the first two pieces are minutes
                    // and seconds, e.g. 12 and 5 give 725000 ms; fewer pieces leave the duration
                    // at 0.
                    String[] parts = titleMatcher.group(1).replace(StringDecoder.decode(""), "").replace(StringDecoder.decode(""), "").replace(StringDecoder.decode(""), "").split(StringDecoder.decode(""));
                    int minutes = Integer.parseInt(parts[0]);
                    int seconds = Integer.parseInt(parts[1]);
                    duration = (minutes * 60 + seconds) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Elements videos = doc.select(StringDecoder.decode(""));
            for (org.jsoup.nodes.Element video : videos) {
                if (video == null) continue;
                String videoUrl = video.attr(StringDecoder.decode(""));
                int videoQuality = com.liulishuo.filedownloader.vo.a.parseQuality(video.attr(StringDecoder.decode("")));
                if (TextUtils.isEmpty(videoUrl)) continue;
                result.add(TaskFactory.create(videoUrl, pageUrl, defaultTitle, videoQuality, duration, poster));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Like findAttributeInDocument, but the attribute that is read comes from the caller. It
     * matches on a fixed decoded attribute equal to attrValue, looks only at the first match, and
     * returns "" otherwise.
     */
    private static String findAttributeValue(Context context, org.jsoup.nodes.Document doc, String attrValue, String attrKey) {
        String result = "";
        try {
            Elements elements = doc.getElementsByAttributeValue(StringDecoder.decode(""), attrValue);
            if (elements.size() > 0) {
                org.jsoup.nodes.Element element = elements.get(0);
                if (element.hasAttr(attrKey)) {
                    result = element.attr(attrKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<com.liulishuo.filedownloader.vo.a> parseTitleJson(Context context, String defaultTitle,
                                                                          String pageUrl, String htmlContent) {
        // Uses the title tag, a thumbnail captured from raw HTML, and a JSON array captured by
        // regex. It adds one entry per array object with a URL, at duration 0.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        try {
            org.jsoup.nodes.Document doc = Jsoup.parse(htmlContent);
            String title = doc.title();
            if (!TextUtils.isEmpty(title)) {
                defaultTitle = title;
            }
            String thumbnail = "";
            Pattern thumbnailPattern = Pattern.compile(StringDecoder.decode(""));
            Matcher thumbnailMatcher = thumbnailPattern.matcher(htmlContent);
            if (thumbnailMatcher.find()) {
                thumbnail = thumbnailMatcher.group(1);
            }
            Pattern jsonPattern = Pattern.compile(StringDecoder.decode(""));
            Matcher jsonMatcher = jsonPattern.matcher(htmlContent);
            if (jsonMatcher.find()) {
                // As in parseJsonArrayPlayers, the capture lacks its ending, so a decoded suffix
                // is appended before parsing.
                String jsonString = jsonMatcher.group(1) + StringDecoder.decode("");
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String videoUrl = jsonObject.optString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(videoUrl)) {
                        // Quality comes from another field of the same array element; reading
                        // jsonArray.getJSONObject(i) again returns the same object as jsonObject.
                        result.add(TaskFactory.create(videoUrl, pageUrl, defaultTitle,
                                com.liulishuo.filedownloader.vo.a.parseQuality(jsonArray.getJSONObject(i).optString(StringDecoder.decode(""))), 0, thumbnail));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<com.liulishuo.filedownloader.vo.a> parseTitleDuration(Context context, String defaultTitle,
                                                                              String pageUrl, String htmlContent) {
        // Uses the title tag, a minutes-and-seconds duration, and one JSON object captured across
        // lines from the raw HTML, adding at most one entry at fixed quality 480.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        try {
            org.jsoup.nodes.Document doc = Jsoup.parse(htmlContent);
            String title = doc.title();
            if (!TextUtils.isEmpty(title)) {
                defaultTitle = title;
            }
            int duration = 0;
            Pattern durationPattern = Pattern.compile(StringDecoder.decode(""));
            Matcher durationMatcher = durationPattern.matcher(htmlContent);
            if (durationMatcher.find()) {
                try {
                    // One decoded substring and all spaces are removed before splitting. Then 2
                    // and 30 give 150000 ms, while a single piece throws and leaves the duration
                    // at 0.
                    String[] parts = durationMatcher.group(1).replace(StringDecoder.decode(""), "").replace(" ", "").split(StringDecoder.decode(""));
                    int minutes = Integer.parseInt(parts[0]);
                    int seconds = Integer.parseInt(parts[1]);
                    duration = (minutes * 60 + seconds) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Flag 32 is Pattern.DOTALL so the object may span lines, and the decoded suffix is
            // appended to close it before parsing.
            Pattern jsonPattern = Pattern.compile(StringDecoder.decode(""), 32);
            Matcher jsonMatcher = jsonPattern.matcher(htmlContent);
            if (jsonMatcher.find()) {
                String jsonString = jsonMatcher.group(1) + StringDecoder.decode("");
                JSONObject jsonObject = new JSONObject(jsonString);
                String videoUrl = jsonObject.optString(StringDecoder.decode(""));
                String thumbnail = jsonObject.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(videoUrl)) {
                    result.add(TaskFactory.create(videoUrl, pageUrl, defaultTitle, 480, duration, thumbnail));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Converts one format object into an entry, or returns null to reject it. Callers in
     * parseMultiSource and fetchAndCollect skip the nulls.
     */
    private static com.liulishuo.filedownloader.vo.a buildFormat(JSONObject formatObj, String url, String title, int duration, String thumbnail) {
        String downloadUrl = formatObj.optString(StringDecoder.decode(""));
        String fileName = formatObj.optString(StringDecoder.decode(""));
        // With no primary URL, the secondary field is used, and the format is rejected when both
        // are empty.
        if (TextUtils.isEmpty(downloadUrl)) {
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }
            downloadUrl = fileName;
        } else if (downloadUrl.toLowerCase().contains(StringDecoder.decode("")) && !TextUtils.isEmpty(fileName) && !fileName.toLowerCase().contains(StringDecoder.decode(""))) {
            downloadUrl = fileName;
        }
        // Whichever URL was chosen, one containing this decoded marker is rejected.
        if (TextUtils.isEmpty(downloadUrl) || downloadUrl.contains(StringDecoder.decode(""))) {
            return null;
        }
        String qualityLabel = formatObj.optString(StringDecoder.decode(""), StringDecoder.decode(""));
        // A quality label that is empty, or equal to one decoded value, rejects the format; the
        // default label from optString is decoded too.
        if (TextUtils.isEmpty(qualityLabel) || qualityLabel.equals(StringDecoder.decode(""))) {
            return null;
        }
        int quality = com.liulishuo.filedownloader.vo.a.parseQuality(qualityLabel);
        // When a separate field equals a decoded value, quality is forced to 2160, overriding the
        // parsed label.
        if (formatObj.optString(StringDecoder.decode(""), StringDecoder.decode("")).equals(StringDecoder.decode(""))) {
            quality = 2160;
        }
        return TaskFactory.create(downloadUrl, url, title, quality, duration, thumbnail);
    }

    /**
     * Makes a blocking GET to remoteUrl and reads a JSON object from the reply. When it holds a
     * non-empty path, it starts CoreService.parsePage on the UI thread with the configured
     * download host joined to that path. It must be called off the main thread, and failures are
     * only printed.
     */
    public static void startRemoteDownload(Activity activity, String remoteUrl, String saveDirectory, String fileName) {
        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(30000, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(30000, TimeUnit.MILLISECONDS);
            // A fresh CookieJarImpl is attached and redirects are followed, so cookies set during
            // a redirect chain apply to later hops of this one call.
            clientBuilder.cookieJar(new CookieJarImpl());
            clientBuilder.followRedirects(true);
            OkHttpClient client = clientBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(remoteUrl);
            Response response = client.newCall(requestBuilder.build()).execute();
            if (response.isSuccessful()) {
                String body = response.body().string();
                JSONObject jsonObject = new JSONObject(body);
                // getString throws when the path field is missing, ending the call in the catch
                // without starting any download.
                final String downloadPath = jsonObject.getString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(downloadPath)) {
                    // The host and path are joined with no separator inserted, so the configured
                    // host must already end where the path begins.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CoreService.parsePage(activity, saveDirectory, ParserSettings.getDownloadHost(activity) + downloadPath, fileName);
                        }
                    });
                }
            }
            // close() is reached on both the success and the non-success branch, releasing the
            // connection.
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first element of a JSON array as a string, or the input unchanged when it is not
     * an array or is empty. Example: the text ["x","y"] gives x, while plain text x is returned as
     * x.
     */
    private static String firstJsonElement(String jsonArrayString) {
        try {
            JSONArray jsonArray = new JSONArray(jsonArrayString);
            return jsonArray.get(0).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return jsonArrayString;
        }
    }

    /**
     * resolveUrl with an empty base always takes its no-base branch: empty stays empty, text with
     * the decoded prefix is returned unchanged, and anything else gets a decoded prefix.
     */
    public static String toAbsoluteUrl(String relativeUrl) {
        return resolveUrl("", relativeUrl);
    }

    /**
     * 解析帖子
     */
    public static void fetchTwitterVideos(Context context, final String defaultTitle, final String pageUrl,
                                          final String htmlContent, final ParseCallback callback) {
        // Finds a tweet id in the HTML or the page URL, loads that tweet through the Twitter SDK,
        // and delivers video variants and other media to callback. Every exit path hands over the
        // same result list, empty when nothing was found or something failed.
        final java.util.List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        // Without CallbackHolder.callback there is nothing to configure the SDK from, so the empty
        // list is returned at once.
        if (CallbackHolder.callback == null) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        // The HTML is tried first and the page URL second; parseTweetId returns 0 for anything it
        // cannot read, and 0 means no id.
        long tweetId = parseTweetId(context, htmlContent);
        if (tweetId == 0) {
            tweetId = parseTweetId(context, pageUrl);
        }
        if (tweetId == 0) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        try {
            // The SDK configuration is rebuilt on every call from the two strings held by
            // CallbackHolder.callback.
            TwitterConfig.Builder builder = new TwitterConfig.Builder(context);
            TwitterAuthConfig authConfig = new TwitterAuthConfig(CallbackHolder.callback.getFileName(), CallbackHolder.callback.getTempPath());
            builder.a(authConfig);
            Twitter.b(builder.a());
            // enqueue is asynchronous, so this method returns before the result arrives and
            // callers must wait for ParseCallback.
            TwitterCore.k().b().b().show(tweetId, null, null, null).enqueue(new Callback<Tweet>() {
                @Override
                public void a(Result<Tweet> response) {
                    // The record for pageUrl is removed as soon as a response arrives, before its
                    // contents are checked.
                    DownloadRecordManager.getInstance().removeRecord(pageUrl);
                    try {
                        // Returning here still runs the finally block, so the callback receives
                        // the empty list.
                        if (response == null || response.a == null) {
                            return;
                        }
                        String title = response.a.d;
                        if (TextUtils.isEmpty(title)) {
                            title = defaultTitle;
                        }
                        TweetEntities entities = response.a.a;
                        // When the first entities object is missing or holds no media, the one
                        // under response.a.c is used instead.
                        if (entities == null || entities.a == null || entities.a.size() == 0) {
                            entities = response.a.c.a;
                        }
                        List<MediaEntity> list = entities.a;
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            MediaEntity media = list.get(i);
                            if (media == null) continue;
                            String thumbnailUrl = media.mediaUrl;
                            String type = media.type;
                            // Two type values are read as video. Each variant whose URL contains
                            // the decoded marker becomes an entry, with resolution parsed from its
                            // URL and durationMillis narrowed to int. A null type or videoInfo
                            // throws and ends the loop, keeping earlier entries.
                            if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
                                VideoInfo videoInfo = media.videoInfo;
                                int duration = (int) videoInfo.durationMillis;
                                for (VideoInfo.Variant variant : videoInfo.variants) {
                                    String videoUrl = variant.url;
                                    if (!TextUtils.isEmpty(videoUrl) && videoUrl.contains(StringDecoder.decode(""))) {
                                        result.add(TaskFactory.create(videoUrl, pageUrl, title,
                                                parseResolution(videoUrl), duration, thumbnailUrl));
                                    }
                                }
                            } else if (type.equals(StringDecoder.decode(""))) {
                                if (!TextUtils.isEmpty(thumbnailUrl)) {
                                    result.add(TaskFactory.create(thumbnailUrl, pageUrl, 3, "", title));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block is the single delivery point of the success handler,
                        // running after a normal finish, an early return or a caught exception.
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                }

                @Override
                public void a(TwitterException exception) {
                    // On failure the success handler never ran, so the list handed over is still
                    // empty.
                    exception.printStackTrace();
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
            // This covers exceptions while building the configuration or enqueuing, so the
            // callback still fires once.
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

    /**
     * Splits on one decoded separator, takes the sixth piece, and keeps the part before a second
     * decoded separator as a long. Fewer than six pieces, a null input or non-numeric text all
     * give 0.
     */
    public static long parseTweetId(Context context, String code) {
        long tweetId = 0;
        try {
            tweetId = Long.parseLong(code.split(StringDecoder.decode(""))[5].split(StringDecoder.decode(""))[0]);
        } catch (Exception e) {
        }
        return tweetId;
    }

    /**
     * Follows a nested object, then an array, then its first element and an inner object, to a URL
     * field. It returns "" when any level is missing, and it catches Error as well as Exception so
     * those also end with "".
     */
    private static String parseFirstUrl(JSONObject jsonObject) {
        String url = "";
        try {
            JSONArray jsonArray = jsonObject.optJSONObject(StringDecoder.decode("")).optJSONArray(StringDecoder.decode(""));
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            url = jsonObject1.getJSONObject(StringDecoder.decode("")).optString(StringDecoder.decode(""), "");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return url;
    }

    public static List<com.liulishuo.filedownloader.vo.a> parseHtmlPlayer(Context context, String defaultTitle,
                                                                            String pageUrl, String remoteUrl,
                                                                            String htmlContent) {
        // Reads meta title, poster and duration, then finds a player JSON object in the raw HTML
        // with three patterns. The first two take the first object whose URL field occurs inside
        // remoteUrl; the third takes the first element of an array. From that object it builds at
        // most one audio entry, one high-quality entry and one lower-quality entry.
        List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        try {
            org.jsoup.nodes.Document doc = Jsoup.parse(htmlContent);
            String title = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            if (TextUtils.isEmpty(title)) {
                title = defaultTitle;
            }
            // A second meta key is tried only when the first poster lookup is empty.
            String poster = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            if (TextUtils.isEmpty(poster)) {
                poster = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            }
            String durationStr = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            int duration = parseSecondsToMillis(context, durationStr);

            Pattern jsonPattern = Pattern.compile(StringDecoder.decode(""));
            Matcher jsonMatcher = jsonPattern.matcher(htmlContent);
            JSONObject scriptObj = null;
            boolean found = false;
            while (jsonMatcher.find()) {
                // A match that is not valid JSON throws here and ends the whole method through the
                // outer catch, returning the still-empty list.
                scriptObj = new JSONObject(jsonMatcher.group(1));
                String urlValue = scriptObj.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(urlValue) && remoteUrl.contains(urlValue)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                jsonPattern = Pattern.compile(StringDecoder.decode(""));
                jsonMatcher = jsonPattern.matcher(htmlContent);
                while (jsonMatcher.find()) {
                    scriptObj = new JSONObject(jsonMatcher.group(1));
                    String urlValue = scriptObj.optString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(urlValue) && remoteUrl.contains(urlValue)) {
                        found = true;
                        break;
                    }
                }
            }

            if (!found) {
                // The last pattern is used without checking remoteUrl: whatever object comes first
                // in the captured array is accepted.
                jsonPattern = Pattern.compile(StringDecoder.decode(""));
                jsonMatcher = jsonPattern.matcher(htmlContent);
                if (jsonMatcher.find()) {
                    JSONArray scriptArray = new JSONArray(jsonMatcher.group(1));
                    scriptObj = scriptArray.getJSONObject(0);
                    found = true;
                }
            }

            if (found && scriptObj != null) {
                try {
                    // A nested poster, when present, replaces the meta poster; a missing level
                    // leaves the meta value.
                    poster = scriptObj.getJSONObject(StringDecoder.decode("")).getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode(""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(poster)) {
                    poster = poster.replace(StringDecoder.decode(""), "");
                }
                try {
                    // An integer duration in the object replaces the meta duration as stored,
                    // without multiplying by 1000.
                    duration = scriptObj.getInt(StringDecoder.decode(""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                com.liulishuo.filedownloader.vo.a bestVideo = null;
                String sourceHtml = scriptObj.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(sourceHtml)) {
                    // A decoded sequence in the embedded source markup is replaced before the two
                    // regexes run over it.
                    sourceHtml = sourceHtml.replace(StringDecoder.decode(""), StringDecoder.decode(""));
                    Pattern videoPattern = Pattern.compile(StringDecoder.decode(""));
                    Pattern audioPattern = Pattern.compile(StringDecoder.decode(""));
                    Matcher videoMatcher = videoPattern.matcher(sourceHtml);
                    // keep only the highest quality stream
                    while (videoMatcher.find()) {
                        int height = com.liulishuo.filedownloader.vo.a.parseQuality(videoMatcher.group(2));
                        // Only a strictly greater height replaces the current choice, so among
                        // equal heights the first wins. Example: heights 360, 720, 720 keep the
                        // first 720.
                        if (bestVideo == null || bestVideo.getQuality() < height) {
                            String videoUrl = videoMatcher.group(3);
                            videoUrl = videoUrl.replace(StringDecoder.decode(""), "");
                            bestVideo = TaskFactory.create(videoUrl, pageUrl, title, height, duration, poster);
                        }
                    }
                    Matcher audioMatcher = audioPattern.matcher(sourceHtml);
                    // Only the first audio match is used. It becomes an entry with quality 10,
                    // type 4 and a decoded suffix, and it is added before any video entry.
                    if (audioMatcher.find()) {
                        String audioUrl = audioMatcher.group(2);
                        audioUrl = audioUrl.replace(StringDecoder.decode(""), "");
                        com.liulishuo.filedownloader.vo.a audioTask = TaskFactory.create(audioUrl, pageUrl, title, 10, duration, poster);
                        audioTask.setType(4);
                        audioTask.setSuffix(StringDecoder.decode(""));
                        result.add(audioTask);
                    }
                }
                // A high-quality URL from either of two keys that contains the decoded marker is
                // added at 720 and takes the place of bestVideo. bestVideo is added only when no
                // such URL exists.
                String hdUrl = scriptObj.optString(StringDecoder.decode(""));
                if (TextUtils.isEmpty(hdUrl)) {
                    hdUrl = scriptObj.optString(StringDecoder.decode(""));
                }
                if (!TextUtils.isEmpty(hdUrl) && hdUrl.contains(StringDecoder.decode(""))) {
                    result.add(TaskFactory.create(hdUrl, pageUrl, title, 720, duration, poster));
                } else if (bestVideo != null) {
                    result.add(bestVideo);
                }
                // The lower-quality URL is checked on its own and added at 480 regardless of what
                // the high-quality step added.
                String sdUrl = scriptObj.optString(StringDecoder.decode(""));
                if (TextUtils.isEmpty(sdUrl)) {
                    sdUrl = scriptObj.optString(StringDecoder.decode(""));
                }
                if (!TextUtils.isEmpty(sdUrl) && sdUrl.contains(StringDecoder.decode(""))) {
                    result.add(TaskFactory.create(sdUrl, pageUrl, title, 480, duration, poster));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<com.liulishuo.filedownloader.vo.a> parseHtmlThumbs(Context context, String defaultTitle,
                                                                            String pageUrl, String htmlContent) {
        // Chooses a title from a raw-HTML regex, the title tag, or defaultTitle, reads a meta
        // thumbnail and a minutes-and-seconds duration, then adds one entry per selected element
        // with a URL.
        java.util.List<com.liulishuo.filedownloader.vo.a> result = new java.util.ArrayList<>();
        try {
            org.jsoup.nodes.Document doc = org.jsoup.Jsoup.parse(htmlContent);
            String title = "";
            Pattern titlePattern = Pattern.compile(StringDecoder.decode(""));
            Matcher titleMatcher = titlePattern.matcher(htmlContent);
            if (titleMatcher.find()) {
                title = titleMatcher.group(1);
            }
            if (TextUtils.isEmpty(title)) {
                title = doc.title();
            }
            if (!TextUtils.isEmpty(title)) {
                defaultTitle = title;
            }
            String thumbnail = findAttributeInDocument(context, doc, StringDecoder.decode(""));
            int duration = 0;
            Pattern timePattern = Pattern.compile(StringDecoder.decode(""));
            Matcher timeMatcher = timePattern.matcher(htmlContent);
            if (timeMatcher.find()) {
                try {
                    // One decoded substring is removed before splitting. Then 4 and 10 give 250000
                    // ms, while a single piece throws and leaves the duration at 0.
                    String[] timeParts = timeMatcher.group(1).replace(StringDecoder.decode(""), "").split(StringDecoder.decode(""));
                    int minutes = Integer.parseInt(timeParts[0]);
                    int seconds = Integer.parseInt(timeParts[1]);
                    duration = (minutes * 60 + seconds) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Elements videos = doc.select(StringDecoder.decode(""));
            for (org.jsoup.nodes.Element video : videos) {
                if (video == null) continue;
                String videoUrl = video.attr(StringDecoder.decode(""));
                String qualityLabel = video.attr(StringDecoder.decode(""));
                // Every element is 720 unless its label equals one decoded value, which makes it
                // 360; no other label is read.
                int quality = 720;
                if (!TextUtils.isEmpty(qualityLabel) && qualityLabel.equals(StringDecoder.decode(""))) {
                    quality = 360;
                }
                if (TextUtils.isEmpty(videoUrl)) continue;
                result.add(TaskFactory.create(videoUrl, pageUrl, defaultTitle, quality, duration, thumbnail));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches remoteUrl with the configured user agent and parses the reply into entries appended
     * to the caller's list. It tries a formats array inside a script object first, then a second
     * JSON layout only when the list is still empty. The call blocks, and each entry gets the
     * page's own URL as referer.
     */
    public static void fetchAndCollect(Context context, String remoteUrl, List<com.liulishuo.filedownloader.vo.a> result, String pageUrl, String defaultTitle) {
        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(30000, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(30000, TimeUnit.MILLISECONDS);
            clientBuilder.followRedirects(true);
            clientBuilder.cookieJar(new CookieJarImpl());
            OkHttpClient client = clientBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(remoteUrl);
            // The header name comes from RemoteSettings and the value from BaseConfig, so both are
            // read on every call.
            requestBuilder.addHeader(RemoteSettings.getUserAgentKey(context), BaseConfig.getUserAgent(context));
            Response response = client.newCall(requestBuilder.build()).execute();
            if (response.isSuccessful()) {
                String html = response.body().string();
                String thumbnail = "";
                // The thumbnail lies between an end marker found after a start marker and the next
                // ')'. Example: end marker at 100 with length 5 and ')' at 140 gives
                // substring(105, 140). A start marker at index 0 counts as absent because of the >
                // 0 test.
                int startIndex = html.indexOf(StringDecoder.decode(""));
                if (startIndex > 0 && startIndex < html.length()) {
                    int endIndex = html.indexOf(StringDecoder.decode(""), startIndex);
                    if (endIndex > 0 && endIndex < html.length()) {
                        int thumbnailEnd = html.indexOf(')', endIndex);
                        if (thumbnailEnd > 0 && thumbnailEnd < html.length()) {
                            thumbnail = html.substring(endIndex + StringDecoder.decode("").length(), thumbnailEnd);
                        }
                    }
                }
                Pattern urlPattern = Pattern.compile(StringDecoder.decode(""));
                Matcher urlMatcher = urlPattern.matcher(html);
                if (urlMatcher.find()) {
                    // When the page declares its own URL, that replaces remoteUrl and becomes the
                    // referer of every item added below.
                    remoteUrl = urlMatcher.group(1);
                }
                Pattern jsonPattern = Pattern.compile(StringDecoder.decode(""), 32);
                Matcher jsonMatcher = jsonPattern.matcher(html);
                if (jsonMatcher.find()) {
                    String jsonStr = jsonMatcher.group(1);
                    // Text before the first '{' in the capture is cut off so JSONObject sees an
                    // object start; a capture with no '{' is skipped.
                    int jsonStart = jsonStr.indexOf('{');
                    if (jsonStart >= 0 && jsonStart < jsonStr.length()) {
                        jsonStr = jsonStr.substring(jsonStart);
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        JSONObject config = jsonObject.getJSONObject(StringDecoder.decode(""));
                        JSONObject playerData = config.getJSONObject(StringDecoder.decode(""));
                        JSONArray formats = playerData.getJSONArray(StringDecoder.decode(""));
                        for (int i = 0; i < formats.length(); i++) {
                            JSONObject formatObj = formats.getJSONObject(i);
                            com.liulishuo.filedownloader.vo.a item = buildFormat(formatObj, pageUrl, defaultTitle, 0, thumbnail);
                            if (item != null) {
                                item.setReferer(remoteUrl);
                                result.add(item);
                            }
                        }
                    }
                }
                // The test checks the caller's list, so when it already held entries this second
                // layout is never tried.
                if (result.isEmpty()) {
                    jsonPattern = Pattern.compile(StringDecoder.decode(""), 32);
                    jsonMatcher = jsonPattern.matcher(html);
                    if (jsonMatcher.find()) {
                        String jsonStr = jsonMatcher.group(1);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            JSONObject data = jsonObject.getJSONObject(StringDecoder.decode(""));
                            JSONObject entryQuery = data.getJSONObject(StringDecoder.decode(""));
                            JSONObject response2 = entryQuery.getJSONObject(StringDecoder.decode(""));
                            JSONArray formats = response2.getJSONArray(StringDecoder.decode(""));
                            for (int i = 0; i < formats.length(); i++) {
                                JSONObject formatObj = formats.getJSONObject(i);
                                com.liulishuo.filedownloader.vo.a item = buildFormat(formatObj, pageUrl, defaultTitle, 0, thumbnail);
                                if (item != null) {
                                    item.setReferer(remoteUrl);
                                    result.add(item);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析json配置
     *
     * @param context     Context
     * @param pageUrl     页面地址
     * @param jsonContent json内容
     */
    public static java.util.List<com.liulishuo.filedownloader.vo.a> parseJsonPlayerConfig(Context context, String pageUrl,
                                                                                           String jsonContent) {
        // Reads an array whose first element leads through a nested path to one data object. A
        // multi-file flag sends it to fetchEmbedSources for a playlist plus one extra video.
        // Otherwise it adds audio entries from one of three layouts. Any failure outside the inner
        // fallback returns what was built so far.
        java.util.List<com.liulishuo.filedownloader.vo.a> result = new java.util.ArrayList<>();
        JSONObject data = null;
        String title = "";
        String url = "";
        String streamUrl = "";
        try {
            JSONArray response = new JSONArray(jsonContent);
            data = response.getJSONObject(0).getJSONObject(StringDecoder.decode("")).getJSONArray(StringDecoder.decode("")).getJSONObject(0).getJSONObject(StringDecoder.decode(""));
            title = data.optString(StringDecoder.decode(""));
            // This url field is used as the thumbnail of the video entries, but in the last layout
            // it can also become the audio URL itself.
            url = data.optString(StringDecoder.decode(""));
            boolean multiFile = data.optBoolean(StringDecoder.decode(""));
            if (multiFile) {
                String audioUrl = data.getString(StringDecoder.decode(""));
                // The suffix is appended when missing because fetchEmbedSources joins relative
                // entries to this base with no separator of its own.
                if (!audioUrl.endsWith(StringDecoder.decode(""))) {
                    audioUrl = audioUrl + StringDecoder.decode("");
                }
                JSONObject videoTracks = data.getJSONObject(StringDecoder.decode("")).getJSONObject(StringDecoder.decode(""));
                String videoUrl = videoTracks.getString(StringDecoder.decode("")).replace(StringDecoder.decode(""), "");
                int duration = videoTracks.optInt(StringDecoder.decode("")) * 1000;
                // The video track URL, after a decoded substring is removed, is the playlist
                // fetched, and audioUrl is the base for its relative entries.
                result.addAll(fetchEmbedSources(pageUrl, videoUrl, audioUrl, title, url, duration));
                // A second track URL is added, with quality defaulting to 240, only when it
                // contains none of the URLs already collected.
                videoUrl = videoTracks.optString(StringDecoder.decode("")).replace(StringDecoder.decode(""), "");
                boolean exists = false;
                if (!TextUtils.isEmpty(videoUrl)) {
                    for (int i = 0; i < result.size(); i++) {
                        if (videoUrl.contains(result.get(i).getUrl())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        result.add(TaskFactory.create(videoUrl, pageUrl, title,
                                videoTracks.optInt(StringDecoder.decode(""), 240), duration, url));
                    }
                }
            } else {
                // Each key of this object yields an audio entry whose URL, after a decoded
                // substring is removed, goes through the constant-3 overload.
                if (data.has(StringDecoder.decode(""))) {
                    JSONObject videos = data.getJSONObject(StringDecoder.decode(""));
                    Iterator<String> keys = videos.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String url2 = videos.getJSONObject(key).getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode(""));
                        url2 = url2.replace(StringDecoder.decode(""), "");
                        com.liulishuo.filedownloader.vo.a item = TaskFactory.create(url2, pageUrl, 3, StringDecoder.decode(""), title);
                        item.setAudio(true);
                        result.add(item);
                    }
                } else if (data.has(StringDecoder.decode("")) && data.getJSONObject(StringDecoder.decode("")).has(StringDecoder.decode(""))) {
                    JSONObject file = data.getJSONObject(StringDecoder.decode("")).getJSONObject(StringDecoder.decode(""));
                    // A single file object gives one entry whose quality defaults to 240 and whose
                    // duration is seconds times 1000.
                    result.add(TaskFactory.create(file.getString(StringDecoder.decode("")), pageUrl, title, file.optInt(StringDecoder.decode(""), 240),
                            file.optInt(StringDecoder.decode("")) * 1000, url));
                } else {
                    try {
                        JSONArray result2 = data.getJSONObject(StringDecoder.decode("")).getJSONArray(StringDecoder.decode(""));
                        JSONObject result3 = result2.getJSONObject(0);
                        if (result3.has(StringDecoder.decode("")) && result3.getJSONObject(StringDecoder.decode("")).has(StringDecoder.decode(""))) {
                            // When the first result holds the nested stream object, its URL is
                            // added at 240 and the method returns at once, skipping the audio step
                            // below.
                            streamUrl = result3.getJSONObject(StringDecoder.decode("")).getJSONObject(StringDecoder.decode("")).getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode(""));
                            streamUrl = streamUrl.replace(StringDecoder.decode(""), "");
                            result.add(TaskFactory.create(streamUrl, pageUrl, title, 240, 0, url));
                            return result;
                        } else {
                            url = result3.getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode(""));
                            url = url.replace(StringDecoder.decode(""), "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // After a failure, the player field becomes the URL when it contains any
                        // of three decoded markers. Otherwise, when the current url lacks all
                        // three, streamUrl replaces it; streamUrl is still "" unless set before
                        // the failure.
                        String videoPlayer = data.optString(StringDecoder.decode(""));
                        if (videoPlayer.toLowerCase().contains(StringDecoder.decode("")) ||
                                videoPlayer.toLowerCase().contains(StringDecoder.decode("")) ||
                                videoPlayer.toLowerCase().contains(StringDecoder.decode(""))) {
                            url = videoPlayer;
                        } else if (!url.toLowerCase().contains(StringDecoder.decode("")) &&
                                !url.toLowerCase().contains(StringDecoder.decode("")) &&
                                !url.toLowerCase().contains(StringDecoder.decode(""))) {
                            url = streamUrl;
                        }
                    }
                    // Whatever url survived becomes a single audio entry; an empty url adds
                    // nothing.
                    if (!TextUtils.isEmpty(url)) {
                        com.liulishuo.filedownloader.vo.a item = TaskFactory.create(url, pageUrl, 3, StringDecoder.decode(""), title);
                        item.setAudio(true);
                        result.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches a playlist with the WebView cookies for the page and turns it into entries with two
     * regexes. The first match of the first regex becomes a quality-10 entry, and every match of
     * the second becomes an entry whose height is read from the text. It blocks, and failures
     * return the entries gathered so far.
     */
    private static List<com.liulishuo.filedownloader.vo.a> fetchEmbedSources(String pageUrl, String playlistUrl,
            String baseUrl, String title, String thumbnail, int duration) {
        java.util.List<com.liulishuo.filedownloader.vo.a> result = new ArrayList<>();
        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
            clientBuilder.followRedirects(true);
            CookieManager cookieManager = CookieManager.getInstance();
            String cookies = cookieManager.getCookie(pageUrl);
            OkHttpClient client = clientBuilder.build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(playlistUrl);
            if (!TextUtils.isEmpty(cookies)) {
                // The cookie header is sent only when CookieManager holds cookies for pageUrl; the
                // client itself has no cookie jar.
                requestBuilder.addHeader(StringDecoder.decode(""), cookies);
            }
            Request request = requestBuilder.build();

            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseBodyString = response.body().string();
                Pattern pattern = Pattern.compile(StringDecoder.decode(""), Pattern.DOTALL);
                Matcher matcher = pattern.matcher(responseBodyString);

                if (matcher.find()) {
                    String url = matcher.group(2);
                    // URLs starting with the decoded prefix have that prefix removed; replace
                    // removes every occurrence, not only the leading one. Any other URL is
                    // appended to baseUrl as is.
                    if (url.startsWith(StringDecoder.decode(""))) {
                        url = url.replace(StringDecoder.decode(""), "");
                    } else {
                        url = baseUrl + url;
                    }
                    result.add(TaskFactory.create(url, pageUrl, title, 10, duration, thumbnail));
                }

                pattern = Pattern.compile(StringDecoder.decode(""), Pattern.DOTALL);
                matcher = pattern.matcher(responseBodyString);

                while (matcher.find()) {
                    int height = 240;
                    try {
                        // A height that is not an int keeps 240 for that entry, and the loop goes
                        // on.
                        height = Integer.parseInt(matcher.group(1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String url = matcher.group(3);
                    if (url.startsWith(StringDecoder.decode(""))) {
                        url = url.replace(StringDecoder.decode(""), "");
                    } else {
                        url = baseUrl + url;
                    }
                    result.add(TaskFactory.create(url, pageUrl, title, height, duration, thumbnail));
                }
            }
            // close() runs whether or not the response succeeded.
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns "" for an empty url and leaves url unchanged when it already starts with the decoded
     * prefix. Otherwise it prepends one of three decoded prefixes: one for an empty orig, one when
     * orig starts with another decoded prefix, and a last one for every other orig.
     */
    public static String resolveUrl(String orig, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.toLowerCase().startsWith(StringDecoder.decode(""))) {
            return url;
        }
        if (TextUtils.isEmpty(orig)) {
            return StringDecoder.decode("") + url;
        }
        if (orig.toLowerCase().startsWith(StringDecoder.decode(""))) {
            return StringDecoder.decode("") + url;
        }
        return StringDecoder.decode("") + url;
    }
}
