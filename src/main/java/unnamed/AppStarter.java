/*
 * Building an instance immediately runs start, which calls Launcher.launch only when LaunchChecker
 * does not report the context as already launched.
 */
package unnamed;

import android.content.Context;

public class AppStarter {
    public AppStarter(Context context, String name) {
        start(context, name);
    }

    public void start(Context context, String name) {
        if (LaunchChecker.isLaunched(context)) {
            return;
        }
        Launcher.launch();
    }
}
