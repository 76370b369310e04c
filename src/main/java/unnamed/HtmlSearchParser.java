package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HtmlSearchParser extends   BaseParser   implements InfoParser {



    @Override
    public ArrayList<com.liulishuo.filedownloader.vo.a> parseHtml(Context context, String currentTimeString, String fileUrl, String html) {
        ArrayList<com.liulishuo.filedownloader.vo.a> arrayList = new ArrayList<>();
        try {
            Document document = Jsoup.parse(html);

            String documentLink = ParseUtils.getBaseUrl(fileUrl);
            String extractedText = extractText(context, document, StringDecoder.decode(""));
            documentLink += extractedText;
            documentLink = documentLink.replace("\n", "");

            String pageTitle = document.title();
            if (TextUtils.isEmpty(pageTitle)) {
                pageTitle = currentTimeString;
            }
            arrayList = parseVideoLinks(fileUrl, html, pageTitle, 0, documentLink);

        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }


        return arrayList;
    }
}
