/*
 * An indexed source of bitmaps: a count and the bitmap at each index.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapProvider {
    int getCount();

    Bitmap getBitmap(int index);
}
