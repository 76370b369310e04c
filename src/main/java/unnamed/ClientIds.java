package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/** Holds the application context the analytics calls are made with, once the app has set it. */
public class ClientIds {
    private static ClientIds instance;
    private final Context context;
    private Listener listener;

    /** What the browser window hands the client: a page opened from a record, its settings and lifecycle. */
    public interface Listener {
        void onUrlChanged(String url);

        String getKey();

        boolean isEnabled();

        void reportTriple(String category, String action, String label);

        void onInit();

        boolean loadBanner(LinearLayout container);

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroyView();

        void onDestroyed();
    }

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

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
