package unnamed;

import android.content.Context;

/**
 * Each callback receives the context that the created object belongs to.
 */
public interface ImageLoaderCallbacks {

    public void onRequestManagerCreated(Context activity, com.bumptech.glide.j requestManager);
    public void onRequestManagerFragmentCreated(Context activity, com.bumptech.glide.k fragment);
}
