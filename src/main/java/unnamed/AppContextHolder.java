package unnamed;

import android.content.Context;

/**
 * The application context for code that runs without one at hand (download callbacks, retries).
 */
public class AppContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
