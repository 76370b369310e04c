package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** The hosts the download button treats apart: the status-saver site and the social site. */
public class SocialHostRegistry {
    private static final SocialHostRegistry instance = new SocialHostRegistry();
    /** Stands for a host that is not known: no address holds a line break, so no page is taken for that site. */
    private static final String NO_HOST = "\n";

    public static SocialHostRegistry getInstance() {
        return instance;
    }

    public String getStatusHost(Context context) {
        return host(StringDecoder.decode(""));
    }

    public String getSocialHost(Context context) {
        return host(StringDecoder.decode(""));
    }

    public boolean isSocialUrl(Context context, String url) {
        return url.toLowerCase().contains(getSocialHost(context));
    }

    private static String host(String host) {
        return TextUtils.isEmpty(host) ? NO_HOST : host;
    }
}
