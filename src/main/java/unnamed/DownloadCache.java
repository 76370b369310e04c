/*
 * Holds one process-wide map from page URL to the file entries found on that page, with map access
 * synchronized on the instance. getTasks hands out copies, so callers cannot change the stored
 * lists; put merges new entries into a copy and stores that copy back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/** The files the page parse found, per page URL. */
public class DownloadCache {
    private static DownloadCache instance;
    private final HashMap<String, ArrayList<com.liulishuo.filedownloader.vo.a>> tasks = new HashMap<>();

    public static synchronized DownloadCache getInstance() {
        if (instance == null) {
            instance = new DownloadCache();
        }
        return instance;
    }

    /** Adds the files found for a page, skipping links it already has; true if any was new. */
    public synchronized boolean put(String url, ArrayList<com.liulishuo.filedownloader.vo.a> found) {
        ArrayList<com.liulishuo.filedownloader.vo.a> list = getTasks(url);
        boolean added = false;
        for (com.liulishuo.filedownloader.vo.a item : found) {
            boolean known = false;
            for (com.liulishuo.filedownloader.vo.a old : list) {
                // Entries match by URL. Because new entries join list right away, a repeat inside
                // found itself is also skipped.
                known |= old.getUrl().equals(item.getUrl());
            }
            if (!known) {
                list.add(item);
                added = true;
            }
        }
        tasks.put(url, list);
        return added;
    }

    public synchronized ArrayList<com.liulishuo.filedownloader.vo.a> getTasks(String url) {
        ArrayList<com.liulishuo.filedownloader.vo.a> list = tasks.get(url);
        // An unknown URL gives a fresh empty list, never null.
        return list == null ? new ArrayList<com.liulishuo.filedownloader.vo.a>() : new ArrayList<>(list);
    }

    public int getCount(String url) {
        return getTasks(url).size();
    }

    public synchronized void remove(String url) {
        tasks.remove(url);
    }

    public synchronized void clear() {
        tasks.clear();
    }
}
