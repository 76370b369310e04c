/*
 * Callback receiving a link together with the int source it came from.
 */
package unnamed;

import android.content.Context;

public interface ResultListener {

    void onResult(Context context, int source, String link);
}
