/*
 * Builds download tasks from a video page's HTML. It parses the source with Jsoup, takes the page
 * title or else the fallback, and reads a duration from elements of one class. It then pulls a
 * JSON block out of the raw source with a regex and makes at most one task from that block's video
 * URL and thumbnail. Any failure is printed and reported, and the list built so far, possibly
 * empty, is returned.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 从页面源码中解析视频下载任务
 */
public class VideoPageParser extends BaseParser implements InfoParser {

    /**
     * @param fallbackTitle the title when the page has none
     * @param pageSource the page's source
     */
    public ArrayList<com.liulishuo.filedownloader.vo.a> parseHtml(Context context,
                                        String fallbackTitle,
                                        String pageUrl,
                                        String pageSource) {
        ArrayList<com.liulishuo.filedownloader.vo.a> downloadTasks = new ArrayList<>();

        try {
            Document doc = Jsoup.parse(pageSource);
            String pageTitle = doc.title();

            String title;
            if (!TextUtils.isEmpty(pageTitle)) {
                title = pageTitle;
            } else {
                title = fallbackTitle;
            }

            // Duration stays 0 if no element yields one, and a failure here only stops the
            // duration scan, not the rest of the parse.
            int duration = 0;
            try {
                Elements durationElements = doc.getElementsByClass(StringDecoder.decode(""));
                Iterator<Element> iterator = durationElements.iterator();
                // Each matching element overwrites duration, so the last one that parses wins.
                while (iterator.hasNext()) {
                    Element durationEl = iterator.next();
                    if (durationEl != null) {
                        String timeString = durationEl.html();
                        if (!TextUtils.isEmpty(timeString)) {
                            // The first part is read as minutes and the second as seconds, kept in
                            // milliseconds. Parts 3 and 25 give 205 seconds, stored as 205000.
                            String[] parts = timeString.split(StringDecoder.decode(""));
                            duration = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
                            duration *= 1000;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Pattern linksPattern = Pattern.compile(StringDecoder.decode(""),
                    Pattern.DOTALL);
            Matcher linksMatcher = linksPattern.matcher(pageSource);
            // Only the first match is used, and group 1 gets a suffix appended before it is parsed
            // as a JSON object.
            if (linksMatcher.find()) {
                String linksInfo = linksMatcher.group(1);
                linksInfo += StringDecoder.decode("");
                JSONObject videoJson =  new JSONObject(linksInfo);
                String videoUrl = videoJson.optString(StringDecoder.decode(""));
                String thumbnail = videoJson.optString(StringDecoder.decode(""));
                // An empty video URL yields no task.
                if (!TextUtils.isEmpty(videoUrl)) {
                    downloadTasks.add(
                            TaskFactory.create(videoUrl, pageUrl, title, 480, duration, thumbnail));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        return downloadTasks;
    }
}
