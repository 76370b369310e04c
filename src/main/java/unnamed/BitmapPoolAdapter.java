/*
 * Lets Glide's GIF decoder take frame bitmaps from a BitmapPool and hand them back to it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

class BitmapPoolAdapter implements GifDecoder.BitmapProvider {

    private final BitmapPool pool;

    public BitmapPoolAdapter(BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return pool.get(width, height, config);
    }

    @Override
    public void release(Bitmap b) {
        // A bitmap the pool refuses is recycled at once instead of being left to the garbage
        // collector.
        if (!pool.put(b)) {
            b.recycle();
        }
    }
}
