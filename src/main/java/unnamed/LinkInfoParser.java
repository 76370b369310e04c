/*
 * Parses a page's HTML with Jsoup and returns at most one download entry, built by
 * TaskFactory.create. Title, preview image, duration and video URL are each read through
 * extractText with a decoded key; the title falls back to the passed-in one. No video URL means an
 * empty list.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.filedownloader.vo.a;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class LinkInfoParser extends BaseParser implements InfoParser {
    public ArrayList<a> parseHtml(Context context, String title, String pageUrl, String html) {
        ArrayList<a> links = new ArrayList<>();

        try {
            Document document = Jsoup.parse(html);

            String videoTitle = extractText(context, document, StringDecoder.decode(""));
            if (TextUtils.isEmpty(videoTitle)) {
                videoTitle = title;
            }

            String previewImage = extractText(context, document, StringDecoder.decode(""));
            // Duration stays 0 when the text is missing or not an integer. Otherwise it is
            // multiplied by 1000, so "90" becomes 90000.
            int duration = 0;
            try {
                String text = extractText(context, document, StringDecoder.decode(""));
                duration = Integer.parseInt(text) * 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }

            String videoUrl = extractText(context, document, StringDecoder.decode(""));

            if (!TextUtils.isEmpty(videoUrl)) {
                // The 480 is passed as a fixed value for every entry.
                links.add(TaskFactory.create(videoUrl, pageUrl, videoTitle, 480, duration, previewImage));
            }
        } catch (Exception e) {
            // Any other failure is printed and also sent to ErrorReporter2. The list is still
            // returned, empty or with the entry already added.
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }

        return links;
    }
}
