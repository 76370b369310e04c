/*
 * Base Glide DataFetcher for one asset path. loadData asks the subclass to open the resource
 * through the AssetManager and keeps the result, so that cleanup can later hand that same object
 * to the subclass's closeResource. The asset path also serves as the fetcher's id.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

public abstract class AssetFetcher<T> implements DataFetcher<T> {
    private final AssetManager assetManager;
    private final String assetPath;
    private T data;

    public AssetFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void cleanup() {
        // Cleanup does nothing when loadData was never called or returned null.
        T t = this.data;
        if (t == null) {
            return;
        }
        try {
            // Any IOException from closing is caught here, so cleanup never throws it to Glide.
            closeResource(t);
        } catch (IOException e) {
            Log.isLoggable("AssetUriFetcher", Log.VERBOSE);
        }
    }

    protected abstract void closeResource(T t) throws IOException;

    @Override
    public String getId() {
        return this.assetPath;
    }

    @Override
    public T loadData(Priority priority) throws Exception {
        this.data = loadResource(this.assetManager, this.assetPath);
        return this.data;
    }

    protected abstract T loadResource(AssetManager assetManager, String path) throws IOException;
}
