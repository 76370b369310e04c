package unnamed;

import android.content.Context;

/** Remote-config values of the site parsers, with their built-in defaults. */
public class DeviceInfo {

    /** Pattern of the embedded player pages VideoLinkParser follows. */
    public static String getSetting62(Context context) {
        return RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /** Pattern of the media pages VideoUrlParser.parseTaggedMedia follows. */
    public static String S0(Context context) {
        return RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /** The API address VideoUrlParser.parseWithCookies asks. */
    public static String s0(Context context) {
        return RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /** The host prefix of the paths a remote download server answers. */
    public static String M0(Context context) {
        return RemoteConfig.getInstance().getStringWithDefault(context, StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
