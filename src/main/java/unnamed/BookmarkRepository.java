/*
 * A SQLite store of bookmarks in one table keyed by url, whose folder column defaults to '' for
 * the top level. Every public operation wraps its database work with action() and returns it as an
 * Observable or a Task. Writes use CONFLICT_IGNORE, so a duplicate url makes insert or update
 * report false instead of failing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The bookmarks, one row per URL, each in a folder ("" = top level). */
public class BookmarkRepository extends SQLiteOpenHelper {

    public BookmarkRepository(@NonNull Context context) {
        super(context, "bookmarks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, so each URL is stored once. insert and update write only url and
        // title, so folder keeps its default or its stored value.
        db.execSQL("CREATE TABLE bookmarks (url TEXT PRIMARY KEY, title TEXT, folder TEXT NOT NULL DEFAULT '')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adapts a Callable to a TaskAction: on success it calls onItem with the result, then
     * onComplete. If the Callable throws, it calls onError with that exception, and onComplete is
     * never reached.
     */
    private static <T> TaskAction<T> action(final Callable<T> work) {
        return emitter -> {
            try {
                emitter.onItem(work.call());
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        };
    }

    /**
     * Rows are ordered by rowid, and a null selection returns every row. Only url and title are
     * read, so the returned items are never folders. try-with-resources closes the cursor.
     */
    List<BookmarkItem> query(String selection, String... args) {
        List<BookmarkItem> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("bookmarks", new String[]{"url", "title"},
                selection, args, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                list.add(new BookmarkItem(cursor.getString(0), cursor.getString(1)));
            }
        }
        return list;
    }

    /** Emits false when the URL is bookmarked already. */
    @NonNull
    public Observable<Boolean> insert(@NonNull BookmarkItem bookmark) {
        return new Observable<>(action(() -> {
            ContentValues values = new ContentValues();
            values.put("url", bookmark.getUrl());
            values.put("title", bookmark.getTitle());
            // insertWithOnConflict returns -1 when no row was inserted, as happens for an existing
            // url, and that becomes false.
            return getWritableDatabase().insertWithOnConflict("bookmarks", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
        }));
    }

    @NonNull
    public Observable<List<BookmarkItem>> getAllBookmarks() {
        return new Observable<>(action(() -> query(null)));
    }

    /** The bookmarks of one folder, null for the top level. */
    @NonNull
    public Task<List<BookmarkItem>> search(@Nullable String folder) {
        // A null folder is queried as "", since top-level rows carry the empty-string folder.
        return Task.create(action(() -> query("folder = ?", folder == null ? "" : folder)));
    }

    /** The folders. */
    @NonNull
    public Task<List<BookmarkItem>> getAll() {
        return Task.create(action(() -> {
            List<BookmarkItem> list = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().rawQuery(
                    "SELECT DISTINCT folder FROM bookmarks WHERE folder != ? ORDER BY folder", new String[]{""})) {
                while (cursor.moveToNext()) {
                    list.add(BookmarkItem.folder(cursor.getString(0)));
                }
            }
            return list;
        }));
    }

    @NonNull
    public Task<Boolean> update(@NonNull BookmarkItem oldBookmark, @NonNull BookmarkItem newBookmark) {
        return Task.create(action(() -> {
            ContentValues values = new ContentValues();
            values.put("url", newBookmark.getUrl());
            values.put("title", newBookmark.getTitle());
            // The row is found by its old url. If the new url is already taken, CONFLICT_IGNORE
            // skips the change and the result is false; it is also false when no row has the old
            // url.
            return getWritableDatabase().updateWithOnConflict("bookmarks", values, "url = ?",
                    new String[]{oldBookmark.getUrl()}, SQLiteDatabase.CONFLICT_IGNORE) > 0;
        }));
    }

    @NonNull
    public Task<Boolean> delete(@NonNull BookmarkItem bookmark) {
        return Task.create(action(() -> deleteRow(bookmark)));
    }

    @NonNull
    public Task<Boolean> deleteAll(@NonNull List<BookmarkItem> bookmarks) {
        return Task.create(action(() -> {
            boolean deleted = false;
            for (BookmarkItem bookmark : bookmarks) {
                // |= keeps the loop going after a miss, so the result is true if at least one row
                // was deleted. An empty list gives false.
                deleted |= deleteRow(bookmark);
            }
            return deleted;
        }));
    }

    private boolean deleteRow(BookmarkItem bookmark) {
        // A folder item deletes every bookmark whose folder equals the item's title; a plain item
        // deletes the one row with its url.
        String[] args = bookmark.isFolder() ? new String[]{bookmark.getTitle()} : new String[]{bookmark.getUrl()};
        return getWritableDatabase().delete("bookmarks", bookmark.isFolder() ? "folder = ?" : "url = ?", args) > 0;
    }
}
