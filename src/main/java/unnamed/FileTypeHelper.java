/*
 * Classifies strings held in a process-wide key-to-value cache by testing them for fixed marker
 * substrings. Callers fill the cache with putCached. getLinkType and isAllowed then look a value
 * up by key and check it. removeCached and clearCache drop entries.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class FileTypeHelper {
    public static final String markerFirst = StringDecoder.decode("");
    private static final String markerSecond = StringDecoder.decode("");
    public static final String markerThird = StringDecoder.decode("");

    private static final String requiredMarker = StringDecoder.decode("");
    private static final String prefixMarker = StringDecoder.decode("");

    private static final String[] blockedMarkers = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
    };

    /**
     * The map is static, so every caller and every Context share the same entries. putCached keeps
     * empty keys and empty values out of it.
     */
    private static HashMap<String, String> cache = new HashMap<>();

    /**
     * An empty key gives "", but a key that was never stored gives null from the map. The callers
     * below only pass the result to TextUtils.isEmpty, which treats both alike.
     */
    public static String cached(Context context, String key) {
        if (TextUtils.isEmpty(key)) return "";
        if (null != cache) {
            return cache.get(key);
        } else {
            return "";
        }
    }

    // True when the cached value contains requiredMarker or matches one of blockedMarkers
    public static boolean isAllowed(Context context, String key) {
        boolean bRet = false;
        try {
            String result = cached(context, key);
            if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(requiredMarker)) {
                if (result.contains(requiredMarker)) return true;
                // A blocked marker counts when the value begins with prefixMarker directly
                // followed by it, or holds it wrapped between the two delimiter strings. The first
                // hit returns true, and any exception falls through to false.
                for (String marker : blockedMarkers) if (result.startsWith(prefixMarker + marker) || result.contains(StringDecoder.decode("") + marker + StringDecoder.decode(""))) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }

    /**
     * The checks run in a fixed order and the first hit wins. A value holding both markerFirst and
     * markerThird yields 2, not 4. An absent or empty value yields 3, as does a value that matches
     * nothing.
     */
    public static int getLinkType(Context context, String key) {
        String result = cached(context, key);
        if (!TextUtils.isEmpty(result)) {
            if (result.contains(markerFirst)) return 2;
            if (result.contains(markerSecond)) return 1;
            if (result.contains(markerThird)) return 4;
            if (isAllowed(context, key)) return 5;
        }
        return 3;
    }

    public static void removeCached(Context context, String key) {
        if (TextUtils.isEmpty(key)) return;
        if (null != cache) cache.remove(key);
    }

    public static boolean isSpecialScheme(String value) {
        boolean bRet = false;
        try {
            if (TextUtils.isEmpty(value)) return false;
            if (value.startsWith(StringDecoder.decode("")) || value.contains(StringDecoder.decode(""))) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }

    public static void clearCache(Context context) {
        if (null != cache) cache.clear();
    }

    public static void putCached(Context context, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        if (null != cache) cache.put(key, value);
    }
}
