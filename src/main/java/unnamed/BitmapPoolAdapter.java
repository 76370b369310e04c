package unnamed;

import android.graphics.Bitmap;

class BitmapPoolAdapter implements BitmapDecoder.BitmapProvider {

    private final BitmapPool pool;

    public BitmapPoolAdapter(BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return pool.get(width, height, config);
    }

    @Override
    public void put(Bitmap b) {
        if (!pool.put(b)) {
            b.recycle();
        }
    }
}
