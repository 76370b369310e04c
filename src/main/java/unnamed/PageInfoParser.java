/*
 * Turns a page's HTML into at most one download task: it reads a thumbnail, title, duration and
 * video URL through decoded selectors, falling back to the caller's title when the page has none.
 * Any failure is printed and reported, and the list comes back empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class PageInfoParser extends BaseParser implements InfoParser {

    public ArrayList<com.liulishuo.filedownloader.vo.a> parseHtml(Context context, String title, final String pageUrl, final String html) {

        final ArrayList<com.liulishuo.filedownloader.vo.a> list = new ArrayList<>();

        try {
            final Document doc = Jsoup.parse(html);
            final String thumb = extractText(context, doc, StringDecoder.decode(""));

            final String expectedTitle = extractText(context, doc, StringDecoder.decode(""));
            final String videoTitle = TextUtils.isEmpty(expectedTitle) ? title : expectedTitle;

            final String duration = extractText(context, doc, StringDecoder.decode(""));
            int durationMillis = 0;
            // Duration is read as whole seconds and stored as milliseconds, e.g. "90" gives 90000;
            // a non-numeric value keeps 0.
            if (!TextUtils.isEmpty(duration)) {
                try {
                    durationMillis = Integer.parseInt(duration) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Tries two selectors in order, then a meta tag; the first non-empty result wins.
            String videoUrl = extractText(context, doc, StringDecoder.decode(""));
            if (TextUtils.isEmpty(videoUrl))
                videoUrl = extractText(context, doc, StringDecoder.decode(""));
            if (TextUtils.isEmpty(videoUrl))
                videoUrl = VideoUrlParser.findMetaContent(context, doc, StringDecoder.decode(""));

            if (!TextUtils.isEmpty(videoUrl)) {

                // Added only when some URL was found, with a fixed 480 passed to the factory.
                list.add(TaskFactory.create(videoUrl, pageUrl, videoTitle, 480, durationMillis, thumb));
            }

        } catch (Exception e) {
            e.printStackTrace();

            ErrorReporter2.getInstance().reportException(context, e);
        }

        return list;
    }

}
