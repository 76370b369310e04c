package unnamed;

import android.content.Context;

/** The config JSON last cached by RemoteConfig ("" when none was ever fetched). */
public class ConfigLoader {
    public static String loadConfigJson(Context context) {
        return RemoteConfig.getInstance().getPreferences(context).getString(StringDecoder.decode(""), "");
    }
}
