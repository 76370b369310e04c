package unnamed;

import android.content.Context;

/** The hosts the download button treats apart: the status-saver site and the social site. */
public class SocialHostRegistry {
    private static final SocialHostRegistry instance = new SocialHostRegistry();

    public static SocialHostRegistry getInstance() {
        return instance;
    }

    public String getStatusHost(Context context) {
        return RemoteSettings.host(StringDecoder.decode(""));
    }

    public String getSocialHost(Context context) {
        return RemoteSettings.host(StringDecoder.decode(""));
    }

    public boolean isSocialUrl(Context context, String url) {
        return url.toLowerCase().contains(getSocialHost(context));
    }
}
