/*
 * Parses a page with Jsoup and builds a string from the page's base URL plus extracted text, with
 * newlines removed. It passes that string and the page title to parseVideoLinks. On any exception
 * the error is printed and reported, and an empty list is returned.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HtmlSearchParser extends   BaseParser   implements InfoParser {



    @Override
    public ArrayList<com.liulishuo.filedownloader.vo.a> parseHtml(Context context, String title, String pageUrl, String html) {
        ArrayList<com.liulishuo.filedownloader.vo.a> arrayList = new ArrayList<>();
        try {
            Document document = Jsoup.parse(html);

            String thumbnail = ParseUtils.getBaseUrl(pageUrl);
            String extractedText = extractText(context, document, StringDecoder.decode(""));
            thumbnail += extractedText;
            thumbnail = thumbnail.replace("\n", "");

            String pageTitle = document.title();
            // An empty document title falls back to the caller's title.
            if (TextUtils.isEmpty(pageTitle)) {
                pageTitle = title;
            }
            arrayList = parseVideoLinks(pageUrl, html, pageTitle, 0, thumbnail);

        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }


        return arrayList;
    }
}
