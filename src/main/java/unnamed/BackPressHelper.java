package unnamed;

import android.app.Activity;

/**
 * Leaving the private folder: the place for an exit ad, which always ends as "no ad", so the exit goes on at once.
 */
public class BackPressHelper {
    private static final BackPressHelper instance = new BackPressHelper();

    public interface Callback {
        void onResult(boolean shown);
    }

    public static BackPressHelper getInstance() {
        return instance;
    }

    public void confirmExit(Activity activity, Callback callback) {
        callback.onResult(false);
    }
}
