/*
 * Builds instances of a. Every overload reaches the six-argument one, then sets a referer, or a
 * type and suffix. The typed overloads pass 0 quality, 0 duration and an empty thumbnail.
 */
package unnamed;

import com.liulishuo.filedownloader.vo.a;

/** Builds the found-file beans the parsers return. */
public class TaskFactory {

    public static a create(String url, String pageUrl, String title, int quality, int duration, String thumbnail) {
        return new a(url, pageUrl, title, quality, duration, thumbnail);
    }

    public static a create(String url, String pageUrl, String title, int quality, int duration, String thumbnail, String referer) {
        a item = create(url, pageUrl, title, quality, duration, thumbnail);
        item.setReferer(referer);
        return item;
    }

    /** A file of the given type (3: image) with its suffix. */
    public static a create(String url, String pageUrl, int type, String suffix, String title) {
        a item = create(url, pageUrl, title, 0, 0, "");
        item.setType(type);
        item.setSuffix(suffix);
        return item;
    }

    public static a create(String url, String pageUrl, int type, String suffix, String title, String referer) {
        // The typed instance is built first and the referer is then set on it, so both sets of
        // fields are filled.
        a item = create(url, pageUrl, type, suffix, title);
        item.setReferer(referer);
        return item;
    }
}
