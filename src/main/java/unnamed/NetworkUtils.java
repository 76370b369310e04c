/*
 * Answers whether a network connection exists by asking ConnectivityUtils.
 */
package unnamed;

import android.content.Context;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return ConnectivityUtils.isConnected(context);
    }
}
