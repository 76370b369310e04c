package unnamed;

import java.util.HashMap;

/**
 * Bytes so far of each running download path, and the speed worked out from them.
 */
public class FileSizeUtils {
    private static final HashMap<String, long[]> sizes = new HashMap<>();

    public static synchronized boolean exists(String path) {
        return sizes.containsKey(path);
    }

    public static synchronized void save(String path, long soFarBytes) {
        sizes.put(path, new long[]{soFarBytes, System.currentTimeMillis()});
    }

    public static synchronized void clear(String path) {
        sizes.remove(path);
    }

    // bytes per second since the size was last saved, 0 when unknown
    public static synchronized long getFileSize(String path, long soFarBytes) {
        long[] last = sizes.get(path);
        if (last == null) {
            return 0;
        }
        long millis = System.currentTimeMillis() - last[1];
        return millis <= 0 ? 0 : Math.max(0, (soFarBytes - last[0]) * 1000 / millis);
    }
}
