/*
 * Reports whether Launcher.launch has set its flag in this process.
 */
package unnamed;

import android.content.Context;

final class LaunchChecker {
    static boolean isLaunched(Context context) {
        return Launcher.launched;
    }
}
