package unnamed;

import android.content.Context;

/** Remote-config values of the site parsers, with their built-in defaults. */
public class ParserSettings {

    /** Pattern of the embedded player pages VideoLinkParser follows. */
    public static String getEmbedPagePattern(Context context) {
        return RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /** Pattern of the media pages VideoUrlParser.parseTaggedMedia follows. */
    public static String getMediaPagePattern(Context context) {
        return RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /** The API address VideoUrlParser.parseWithCookies asks. */
    public static String getApiUrl(Context context) {
        return RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /** The host prefix of the paths a remote download server answers. */
    public static String getDownloadHost(Context context) {
        return RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
