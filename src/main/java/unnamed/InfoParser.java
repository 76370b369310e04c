package unnamed;

import android.content.Context;

import java.util.ArrayList;

/** A page parser: the videos a page's source holds, with the given title as fallback. */
public interface InfoParser {
    ArrayList<com.liulishuo.filedownloader.vo.a> parseHtml(Context context, String title, String pageUrl, String html);
}
