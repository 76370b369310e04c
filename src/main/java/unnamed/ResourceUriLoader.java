package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class ResourceUriLoader extends ResourceLoader<InputStream> implements ResourceModel<Integer> {
    public ResourceUriLoader(Context context, ModelLoader<Uri, InputStream> modelLoader) {
        super(context, modelLoader);
    }

    public static class Factory implements ModelLoaderFactory<Integer, InputStream> {
        @Override // unnamed.ModelLoaderFactory
        public ModelLoader<Integer, InputStream> build(Context context, MultiModelLoaderFactory multiFactory) {
            return new ResourceUriLoader(context, multiFactory.getModelLoader(Uri.class, InputStream.class));
        }

        @Override // unnamed.ModelLoaderFactory
        public void teardown() {
        }
    }
}
