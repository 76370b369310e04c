package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** The hosts the download button treats apart: the status-saver site and the social site. */
public class SocialHostRegistry {
    private static final SocialHostRegistry instance = new SocialHostRegistry();

    public static SocialHostRegistry getInstance() {
        return instance;
    }

    public String getStatusHost(Context context) {
        return StringDecoder.decode("");
    }

    public String getSocialHost(Context context) {
        return StringDecoder.decode("");
    }

    public boolean isSocialUrl(Context context, String url) {
        String host = getSocialHost(context);
        return !TextUtils.isEmpty(host) && url.toLowerCase().contains(host);
    }
}
