package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;

/** The favicons of the visited sites, one PNG per host in the cache folder. */
public class FaviconCache {
    private final File folder;

    public FaviconCache(@NonNull Context context) {
        folder = new File(context.getCacheDir(), "favicons");
    }

    @NonNull
    public File getFaviconFile(@NonNull String url) {
        String host = Uri.parse(url).getHost();
        return new File(folder, (host == null ? url : host).hashCode() + ".png");
    }

    /** Emits the favicon of the URL's host, or null when none was saved. */
    @NonNull
    public Task<Bitmap> createRequest(@NonNull String url) {
        return Task.create(emitter -> {
            File file = getFaviconFile(url);
            emitter.onItem(file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null);
            emitter.onComplete();
        });
    }

    /** Writes the favicon of the URL's host as a PNG; emits true when written. */
    @NonNull
    public Task<Boolean> createFaviconSave(@NonNull Bitmap favicon, @NonNull String url) {
        return Task.create(emitter -> {
            File file = getFaviconFile(url);
            folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                emitter.onItem(favicon.compress(Bitmap.CompressFormat.PNG, 100, out));
            } catch (java.io.IOException e) {
                emitter.onError(e);
                return;
            }
            emitter.onComplete();
        });
    }
}
