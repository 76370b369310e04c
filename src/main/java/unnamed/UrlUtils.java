package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** What the address box makes of its text, and which URLs are the browser's own pages. */
public final class UrlUtils {

    /** The URL typed (a scheme added when it has none), or, when it is no URL and may be a search, the search URL for it. */
    @NonNull
    public static String formatQuery(@NonNull String query, boolean canBeSearch, @NonNull String searchUrl) {
        String text = query.trim();
        if (!text.contains(" ") && (text.contains("://") || text.startsWith("about:") || text.startsWith("javascript:"))) {
            return text;
        }
        if (TextNormalizer.isUrl(text) || !canBeSearch) {
            return "http://" + text;
        }
        return searchUrl + Uri.encode(text);
    }

    public static boolean isBlankUrl(@Nullable String url) {
        return url == null || url.isEmpty() || url.startsWith("about:blank");
    }

    /** A page the browser writes itself (history, bookmarks) into its files folder. */
    public static boolean isInternalUrl(@Nullable String url) {
        return url != null && url.startsWith("file://");
    }
}
