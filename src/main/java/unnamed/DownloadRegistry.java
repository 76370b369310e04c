package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * The downloads in progress, by file path; their count is the "downloading" badge.
 */
public class DownloadRegistry {
    private static DownloadRegistry instance;
    private final LinkedHashMap<String, DownloadTask> tasks = new LinkedHashMap<>();

    public static synchronized DownloadRegistry getInstance() {
        if (instance == null) {
            instance = new DownloadRegistry();
        }
        return instance;
    }

    public synchronized void put(String path, DownloadTask task) {
        tasks.put(path, task);
    }

    public synchronized void remove(String path) {
        tasks.remove(path);
    }

    public synchronized DownloadTask get(String path) {
        return tasks.get(path);
    }

    // keeps the paths in progress, so that they are known after a restart
    public synchronized void flush(Context context) {
        context.getSharedPreferences("registry", 0).edit().putStringSet("paths", new HashSet<>(tasks.keySet())).apply();
    }

    public void refresh(Context context) {
        flush(context);
    }

    public synchronized int size() {
        return tasks.size();
    }
}
