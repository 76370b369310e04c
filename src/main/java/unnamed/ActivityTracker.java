package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Remembers the browser window that came to the front last. */
public class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void register(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
