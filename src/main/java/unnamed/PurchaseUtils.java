/*
 * Returns the app-private SharedPreferences file named "settings" for the given context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PurchaseUtils {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
}
