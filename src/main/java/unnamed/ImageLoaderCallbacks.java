/*
 * Declares hooks that receive a Context together with a newly created Glide RequestManager or
 * RequestManagerFragment.
 */
package unnamed;

import android.content.Context;

public interface ImageLoaderCallbacks {

    public void onRequestManagerCreated(Context activity, com.bumptech.glide.RequestManager requestManager);
    public void onRequestManagerFragmentCreated(Context activity, com.bumptech.glide.manager.RequestManagerFragment fragment);
}
