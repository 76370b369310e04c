/*
 * Glide model loader that turns an Integer resource id into an InputStream. ResourceLoader
 * converts the id to a resource Uri and delegates to the Uri-to-InputStream loader that Factory
 * gets from Glide's loader registry. Factory keeps no state, so teardown has nothing to release.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class ResourceUriLoader extends ResourceLoader<InputStream> implements StreamModelLoader<Integer> {
    public ResourceUriLoader(Context context, ModelLoader<Uri, InputStream> modelLoader) {
        super(context, modelLoader);
    }

    public static class Factory implements ModelLoaderFactory<Integer, InputStream> {
        @Override // unnamed.ModelLoaderFactory
        public ModelLoader<Integer, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new ResourceUriLoader(context, multiFactory.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override // unnamed.ModelLoaderFactory
        public void teardown() {
        }
    }
}
