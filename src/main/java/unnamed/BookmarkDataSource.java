package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;

/** The favicons of the visited sites, one PNG per host in the cache folder. */
public class BookmarkDataSource {
    private final File folder;

    public BookmarkDataSource(@NonNull Context context) {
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
}
