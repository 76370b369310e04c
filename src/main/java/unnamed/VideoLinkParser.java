/*
 * Extracts downloadable video entries from a page's HTML. parseHtml reads a title and a cover from
 * the parsed document, then scans the elements of one tag for a link attribute. The first link
 * that CoreService.v accepts or that matches the configured embed-page pattern is fetched with
 * OkHttp, sending the originating page's WebView cookies. fetchVideoLinks regex-searches the
 * fetched body for a 720 and a 360 entry and falls back to parseVideoLinks when neither is found,
 * returning an empty or partial list on failure instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.liulishuo.filedownloader.services.CoreService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VideoLinkParser extends BaseParser implements InfoParser {

    public ArrayList<com.liulishuo.filedownloader.vo.a> parseHtml(Context context, String fallbackName, String pageUrl, String html) {
        Document document;
        String name;
        ArrayList<com.liulishuo.filedownloader.vo.a> arrayList = new ArrayList<>();
        try {
            document = Jsoup.parse(html);
            name = extractText(context, document, StringDecoder.decode(""));
            // An empty extracted title falls back to the caller's name.
            if (TextUtils.isEmpty(name)) {
                name = fallbackName;
            }
            String cover = extractText(context, document, StringDecoder.decode(""));
            Elements elementsByTag = document.getElementsByTag(StringDecoder.decode(""));
            Iterator<Element> it = elementsByTag.iterator();
            while (it.hasNext()) {
                Element next = it.next();
                if (next != null && next.hasAttr(StringDecoder.decode(""))) {
                    String link = next.attr(StringDecoder.decode(""));
                    // Only the first qualifying element is followed; later elements are ignored
                    // even when fetching that one yields nothing.
                    if (CoreService.v(context, link)) {
                        return fetchVideoLinks(pageUrl, link, name, cover);
                    }
                    if (link.matches(ParserSettings.getEmbedPagePattern(context))) {
                        return fetchVideoLinks(pageUrl, link, name, cover);
                    }
                }
            }
            // A page with no qualifying link gives an empty list.
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures are reported through ErrorReporter2 and produce an empty list.
            ErrorReporter2.getInstance().reportException(context, e);
            return arrayList;
        }
    }

    private ArrayList<com.liulishuo.filedownloader.vo.a> fetchVideoLinks(String pageUrl, String videoPageUrl, String name, String cover) {
        ArrayList<com.liulishuo.filedownloader.vo.a> arrayList = new ArrayList<>();
        try {
            okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
            // Connect and read each time out after 10 seconds, and redirects are followed so the
            // patterns match the final page body.
            builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
            builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
            builder.followRedirects(true);
            okhttp3.OkHttpClient client = builder.build();
            // Reuse the WebView's cookies for the page the link came from
            String cookie = CookieManager.getInstance().getCookie(pageUrl);
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(videoPageUrl);
            // The cookie header is added only when CookieManager holds cookies for the originating
            // page.
            if (!TextUtils.isEmpty(cookie)) {
                requestBuilder.addHeader(StringDecoder.decode(""), cookie);
            }
            okhttp3.Response response = client.newCall(requestBuilder.build()).execute();
            if (response.isSuccessful()) {
                String body = response.body().string();
                Matcher matcher = Pattern.compile(StringDecoder.decode("")).matcher(body);
                if (matcher.find()) {
                    String group = matcher.group(1);
                    if (!TextUtils.isEmpty(group)) {
                        // Two characters are trimmed from each end of the captured group; a
                        // 10-character group keeps characters 2 to 7. A group shorter than 4
                        // characters throws here, and the outer catch then returns the entries
                        // gathered so far.
                        arrayList.add(TaskFactory.create(group.substring(2, group.length() - 2), pageUrl, name, 720, 0, cover));
                    }
                }
                Matcher matcher2 = Pattern.compile(StringDecoder.decode("")).matcher(body);
                if (matcher2.find()) {
                    String group2 = matcher2.group(1);
                    if (!TextUtils.isEmpty(group2)) {
                        arrayList.add(TaskFactory.create(group2.substring(2, group2.length() - 2), pageUrl, name, 360, 0, cover));
                    }
                }
                // The generic parseVideoLinks pass runs only when neither pattern produced an
                // entry.
                if (arrayList.isEmpty()) {
                    arrayList.addAll(parseVideoLinks(pageUrl, body, name, 0, cover));
                }
            }
            response.close();
        } catch (Exception e) {
            // Network or parse errors return whatever entries were added before the failure.
            e.printStackTrace();
        }
        return arrayList;
    }
}
