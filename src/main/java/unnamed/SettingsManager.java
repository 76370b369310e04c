/*
 * Lazily created singleton subclass of the connectivity helper whose settings key comes from a
 * decoded string constant. Its static initializer also runs the decoder once when the class loads.
 */
package unnamed;

import android.content.Context;

public class SettingsManager extends ConnectivityUtils {

    private static SettingsManager instance;

    static {
        StringDecoder.decode("");
    }

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    private SettingsManager() {
    }

    @Override
    public String getSettingsKey(Context context) {
        return StringDecoder.decode("");
    }
}
