/*
 * Wraps exactly one Glide resource, either a bitmap or an animated GIF drawable, so callers can
 * hold either kind in one object and ask its size.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class ImageResource {

    private final Resource<Bitmap> bitmapResource;
    private final Resource<GifDrawable> gifResource;

    /**
     * Exactly one argument must be non-null; passing both or neither throws
     * IllegalArgumentException.
     */
    public ImageResource(Resource<Bitmap> bitmapResource, Resource<GifDrawable> gifResource) {
        if (bitmapResource != null && gifResource != null) {
            throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif resource, not both");
        }
        if (bitmapResource == null && gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
        }
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }

    public Resource<Bitmap> getBitmapResource() {
        return bitmapResource;
    }

    public Resource<GifDrawable> getGifResource() {
        return gifResource;
    }

    /**
     * Relies on the constructor rule: when the bitmap resource is null, the GIF resource cannot
     * be.
     */
    public int getSize() {
        if (bitmapResource != null) {
            return bitmapResource.getSize();
        } else {
            return gifResource.getSize();
        }
    }
}
