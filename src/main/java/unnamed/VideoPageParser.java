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
     * @param referer link的上一个访问链接
     * @param pageSource link的内容
     */
    public ArrayList<com.liulishuo.filedownloader.vo.a> parseHtml(Context context,
                                        String link,
                                        String referer,
                                        String pageSource) {
        ArrayList<com.liulishuo.filedownloader.vo.a> downloadTasks = new ArrayList<>();

        try {
            Document doc = Jsoup.parse(pageSource);
            String pageTitle = doc.title();

            String title;
            if (!TextUtils.isEmpty(pageTitle)) {
                title = pageTitle;
            } else {
                title = link;
            }

            int duration = 0;
            try {
                Elements durationElements = doc.getElementsByClass(StringDecoder.decode(""));
                Iterator<Element> itrator = durationElements.iterator();
                while (itrator.hasNext()) {
                    Element durationEl = itrator.next();
                    if (durationEl != null) {
                        String timestring = durationEl.html();
                        if (!TextUtils.isEmpty(timestring)) {
                            String[] mins = timestring.split(StringDecoder.decode(""));
                            duration = Integer.parseInt(mins[0]) * 60 + Integer.parseInt(mins[1]);
                            duration *= 1000;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Pattern p_links = Pattern.compile(StringDecoder.decode(""),
                    Pattern.DOTALL);
            Matcher m_links = p_links.matcher(pageSource);
            if (m_links.find()) {
                String linksInfo = m_links.group(1);
                linksInfo += StringDecoder.decode("");
                JSONObject videoJson =  new JSONObject(linksInfo);
                String durl = videoJson.optString(StringDecoder.decode(""));
                String vt = videoJson.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(durl)) {
                    downloadTasks.add(
                            TaskFactory.create(durl, referer, title, 480, duration, vt));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        }
        return downloadTasks;
    }
}
