package unnamed;

import android.content.Context;

/**
 * Links and file names the remote config rules out: a page that gets no script, a name no download may take.
 */
public class BlockedUrlFilter {
    private static BlockedUrlFilter instance;

    public static synchronized BlockedUrlFilter getInstance() {
        if (instance == null) {
            instance = new BlockedUrlFilter();
        }
        return instance;
    }

    public boolean isBlocked(String value) {
        Context context = AppContextHolder.getContext();
        return context != null && BaseConfig.matchesHostList(context, StringDecoder.decode(""), value);
    }

    public boolean contains(String name) {
        return isBlocked(name);
    }
}
