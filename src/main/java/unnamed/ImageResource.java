package unnamed;

import android.graphics.Bitmap;

public class ImageResource {

    private final com.bumptech.glide.load.engine.j<Bitmap> bitmapResource;
    private final com.bumptech.glide.load.engine.j<GifDrawable> gifResource;

    /**
     * Exactly one of the two resources must be non-null. Passing both or neither throws
     * IllegalArgumentException.
     */
    public ImageResource(com.bumptech.glide.load.engine.j<Bitmap> bitmapResource, com.bumptech.glide.load.engine.j<GifDrawable> gifResource) {
        if (bitmapResource != null && gifResource != null) {
            throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif resource, not both");
        }
        if (bitmapResource == null && gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
        }
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }

    public com.bumptech.glide.load.engine.j<Bitmap> getBitmapResource() {
        return bitmapResource;
    }

    public com.bumptech.glide.load.engine.j<GifDrawable> getGifResource() {
        return gifResource;
    }

    /**
     * The constructor rule guarantees the gif resource is non-null whenever the bitmap resource is
     * null.
     */
    public int getSize() {
        if (bitmapResource != null) {
            return bitmapResource.a();
        } else {
            return gifResource.a();
        }
    }
}
