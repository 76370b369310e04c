/*
 * Decides whether a URL looks downloadable by testing it against ten private pattern checks, each
 * matching decoded substrings, prefixes or suffixes. isDownloadable joins them with short-circuit
 * ORs, so the first match ends the search, and null or empty input is false at every level. Some
 * checks lowercase the URL first and others compare it as given, so case matters for the latter.
 */
package unnamed;

import android.text.TextUtils;

public class UrlTypeChecker {

    private static UrlTypeChecker instance;

    private UrlTypeChecker() {

    }

    /**
     * Created on the first call and reused afterwards; the checker holds no state.
     */
    public static UrlTypeChecker getInstance() {

        if (instance == null) {
            instance = new UrlTypeChecker();
        }
        return instance;
    }

    private boolean isVideoName(String url) {

        if (TextUtils.isEmpty(url)) return false;

        // Containment is case-sensitive here while the suffix is tested on the lowercased URL; the
        // last two checks need containment only.
        if (url.contains(StringDecoder.decode("")) && url.toLowerCase().endsWith(StringDecoder.decode("")))
            return true;

        if (url.contains(StringDecoder.decode("")) && url.toLowerCase().endsWith(StringDecoder.decode("")))
            return true;

        if (url.contains(StringDecoder.decode("")))
            return true;
        if (url.contains(StringDecoder.decode("")))
            return true;

        return false;
    }

    private boolean isImageName(String url) {

        if (TextUtils.isEmpty(url)) return false;

        // Prefix and suffix are both compared case-sensitively; any of three pairs is enough.
        if (url.startsWith(StringDecoder.decode("")) && url.endsWith(StringDecoder.decode("")))
            return true;

        if (url.startsWith(StringDecoder.decode("")) && url.endsWith(StringDecoder.decode("")))
            return true;

        return url.startsWith(StringDecoder.decode("")) && url.endsWith(StringDecoder.decode(""));
    }

    private boolean isAudioName(String url) {

        if (TextUtils.isEmpty(url)) return false;

        return url.startsWith(StringDecoder.decode("")) && url.endsWith(StringDecoder.decode(""));
    }

    private boolean isMediaType(String url) {

        if (TextUtils.isEmpty(url)) return false;

        // Matches either of two lowercase tokens, or a prefix together with a third token.
        if (url.toLowerCase().contains(StringDecoder.decode("")))
            return true;
        if (url.toLowerCase().contains(StringDecoder.decode("")))
            return true;

        return url.toLowerCase().startsWith(StringDecoder.decode("")) && url.toLowerCase().contains(StringDecoder.decode(""));
    }

    private boolean isDocumentName(String url) {

        if (TextUtils.isEmpty(url)) return false;

        // The token search is lowercased but the suffix is not, so a suffix differing only in case
        // fails.
        if (url.toLowerCase().contains(StringDecoder.decode("")) && url.endsWith(StringDecoder.decode("")))
            return true;

        if (url.toLowerCase().contains(StringDecoder.decode("")) && url.endsWith(StringDecoder.decode("")))
            return true;

        return url.toLowerCase().startsWith(StringDecoder.decode("")) && url.endsWith(StringDecoder.decode(""));
    }

    private boolean isArchiveName(String url) {

        if (TextUtils.isEmpty(url)) return false;

        if (!TextUtils.isEmpty(url)) {
            // && binds tighter than ||, so this is true for either of the first two tokens alone,
            // or for the last two together.
            return url.toLowerCase().contains(StringDecoder.decode("")) || url.toLowerCase().contains(StringDecoder.decode("")) || url.toLowerCase().contains(StringDecoder.decode("")) && url.toLowerCase().contains(StringDecoder.decode(""));
        }

        return false;
    }

    private boolean isPlaybackName(String url) {

        if (TextUtils.isEmpty(url)) return false;

        // Both tokens must appear; their order and position don't matter.
        return url.toLowerCase().contains(StringDecoder.decode("")) && url.toLowerCase().contains(StringDecoder.decode(""));
    }

    private boolean isStreamName(String url) {

        if (TextUtils.isEmpty(url)) return false;

        return url.toLowerCase().contains(StringDecoder.decode("")) && url.toLowerCase().contains(StringDecoder.decode(""));
    }

    private boolean isDownloadLink(String url) {

        // Does its own empty check inline, then needs both a lowercased prefix and a lowercased
        // suffix.
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith(StringDecoder.decode("")) && url.toLowerCase().endsWith(StringDecoder.decode(""));
    }

    private boolean isSourceUrl(String url) {

        if (TextUtils.isEmpty(url)) return false;

        return url.toLowerCase().startsWith(StringDecoder.decode("")) && url.endsWith(StringDecoder.decode(""));
    }

    public boolean isDownloadable(String url) {

        if (TextUtils.isEmpty(url)) return false;

        // Every check is free of side effects, so the order only affects how many checks run
        // before the first match.
        return isStreamName(url) || isPlaybackName(url) || isArchiveName(url)
                || isMediaType(url) || isSourceUrl(url) || isDocumentName(url)
                || isDownloadLink(url) || isVideoName(url) || isImageName(url) || isAudioName(url);

    }

}
