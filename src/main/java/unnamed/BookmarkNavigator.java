/*
 * Opens the bookmark's URL through a VIEW intent limited to this app's own package, then finishes
 * the calling activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens a bookmark in the browser. */
public final class BookmarkNavigator {
    public static void open(Activity activity, BookmarkItem bookmark) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bookmark.getUrl()));
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
        activity.finish();
    }
}
