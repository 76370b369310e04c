package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/** What the page parsers share: reading a tag's value and the video tags of a page. */
public abstract class BaseParser {

    protected String extractText(Context context, Document document, String key) {
        return VideoUrlParser.findAttributeInDocument(context, document, key);
    }

    /** The video and source tags of the page, their links made absolute against the page. */
    protected ArrayList<com.liulishuo.filedownloader.vo.a> parseVideoLinks(String pageUrl, String html, String title, int duration, String thumbnail) {
        ArrayList<com.liulishuo.filedownloader.vo.a> list = new ArrayList<>();
        Document document = Jsoup.parse(html, pageUrl);
        for (Element element : document.select("video[src], video source[src]")) {
            String url = element.absUrl("src");
            if (!TextUtils.isEmpty(url)) {
                list.add(TaskFactory.create(url, pageUrl, title, com.liulishuo.filedownloader.vo.a.parseQuality(element.attr("label")), duration, thumbnail));
            }
        }
        return list;
    }
}
