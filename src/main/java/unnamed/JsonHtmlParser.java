/*
 * Turns an HTML page into download entries. The page-level title, thumbnail and duration are read
 * once with extractText. The first regex match in the raw HTML then supplies a JSON array, and
 * each qualifying object in it becomes one entry through TaskFactory.create. Any exception is
 * printed, and the entries collected before it are returned.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class JsonHtmlParser extends BaseParser implements InfoParser {

    /**
     * Extracts a JSON array embedded in the page and builds file entries from it.
     */
    @Override
    public ArrayList<com.liulishuo.filedownloader.vo.a> parseHtml(Context context, String defaultTitle, String pageUrl, String html) {
        ArrayList<com.liulishuo.filedownloader.vo.a> fileInfoList = new ArrayList<>();
        try {
            Document doc = Jsoup.parse(html);
            String title = extractText(context, doc, StringDecoder.decode(""));
            if (TextUtils.isEmpty(title)) {
                title = defaultTitle;
            }


            String thumbnail = extractText(context, doc, StringDecoder.decode(""));
            String durationText = extractText(context, doc, StringDecoder.decode(""));
            // Converted once and shared by every entry built below.
            int duration = VideoUrlParser.parseSecondsToMillis(context, durationText);

            Pattern itemPattern = Pattern.compile(StringDecoder.decode(""));
            Matcher itemMatcher = itemPattern.matcher(html);

            // Only the first match is used. Without a match the list stays empty.
            if (itemMatcher.find()) {
                // The pattern must define capture group 1. A fixed string is appended to that
                // group before it is parsed as a JSONArray.
                String jsonString = itemMatcher.group(1) + StringDecoder.decode("");
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);

                    int quality = com.liulishuo.filedownloader.vo.a.parseQuality(jsonObject.optString(StringDecoder.decode("")));

                    // optString returns an empty string for a missing key, so itemType is never
                    // null and the check below cannot throw on absent fields.
                    String itemLink = jsonObject.optString(StringDecoder.decode(""));
                    String itemType = jsonObject.optString(StringDecoder.decode(""));

                    if (!TextUtils.isEmpty(itemLink) && itemType.equals(StringDecoder.decode(""))) {


                        com.liulishuo.filedownloader.vo.a fileInfo = TaskFactory.create(itemLink, pageUrl, title, quality, duration, thumbnail);
                        fileInfoList.add(fileInfo);


                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileInfoList;
    }


}
