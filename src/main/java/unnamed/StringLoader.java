/*
 * Turns a string model into a Uri and hands it to a Uri ModelLoader, so file paths and Uri strings
 * load alike.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;

public class StringLoader<T> implements ModelLoader<String, T> {

    private final ModelLoader<Uri, T> uriLoader;

    public StringLoader(ModelLoader<Uri, T> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public DataFetcher<T> getResourceFetcher(String model, int width, int height) {
        // Null or empty models give no fetcher.
        if (TextUtils.isEmpty(model)) {
            return null;
        }
        Uri uri;
        // A path like /sdcard/a.jpg becomes a file Uri; a string with a scheme is passed on as
        // parsed, and one without, like a.jpg, is also treated as a file path.
        if (model.startsWith("/")) {
            uri = toUri(model);
        } else {
            uri = Uri.parse(model);
            String scheme = uri.getScheme();
            if (scheme == null) {
                uri = toUri(model);
            }
        }
        return uriLoader.getResourceFetcher(uri, width, height);
    }

    private static Uri toUri(String model) {
        return Uri.fromFile(new File(model));
    }
}
