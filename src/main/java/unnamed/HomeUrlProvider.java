package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Writes the bookmarks page (a link per bookmark) into the files folder and emits its file:// URL. */
public class HomeUrlProvider {
    private final Context context;

    public HomeUrlProvider(@NonNull Context context) {
        // The application context outlives any screen that starts the task.
        this.context = context.getApplicationContext();
    }

    @NonNull
    public Task<String> createUrlTask() {
        return Task.create(emitter -> {
            StringBuilder html = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>");
            List<BookmarkItem> bookmarks;
            BookmarkRepository repository = new BookmarkRepository(context);
            try {
                bookmarks = repository.query(null);
            } finally {
                // The repository is closed in finally, so it is released even when query throws.
                repository.close();
            }
            for (BookmarkItem bookmark : bookmarks) {
                // URL and title are HTML-escaped so their quotes or angle brackets cannot break
                // the markup; a null title shows the URL as the link text.
                html.append("<p><a href=\"").append(TextUtils.htmlEncode(bookmark.getUrl())).append("\">")
                        .append(TextUtils.htmlEncode(bookmark.getTitle() == null ? bookmark.getUrl() : bookmark.getTitle()))
                        .append("</a></p>");
            }
            html.append("</body></html>");
            File file = new File(context.getFilesDir(), "bookmarks.html");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(html.toString().getBytes("UTF-8"));
            } catch (java.io.IOException e) {
                emitter.onError(e);
                // After onError the task returns, so no URL item or completion follows a failed
                // write.
                return;
            }
            emitter.onItem("file://" + file.getPath());
            emitter.onComplete();
        });
    }
}
