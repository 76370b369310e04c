package unnamed;

import android.content.Context;

/** Holds the application context the analytics calls are made with, once the app has set it. */
public class ClientIds {
    private static ClientIds instance;
    private final Context context;

    private ClientIds(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new ClientIds(context);
    }

    public static ClientIds getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance == null ? null : instance.context;
    }
}
