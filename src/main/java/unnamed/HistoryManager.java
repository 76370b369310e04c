/*
 * Keeps browsing history in an SQLite table of url, title and time, keyed by URL. visit runs as a
 * Task that emits true when the write succeeded, then completes. find lists matches newest first,
 * and deleteAll empties the table.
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

/** The visited pages, one row per URL with its last title and visit time, newest first. */
public class HistoryManager extends SQLiteOpenHelper {

    public HistoryManager(@NonNull Context context) {
        // The schema is version 1 and onUpgrade does nothing, so a version bump would leave the
        // table as it is.
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The URL as primary key keeps one row per page, so a revisit overwrites the earlier visit
        // instead of adding to it.
        db.execSQL("CREATE TABLE history (url TEXT PRIMARY KEY, title TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Records a visit of the URL now. */
    @NonNull
    public Task<Boolean> visit(@NonNull final String url, @Nullable final String title) {
        return Task.create(emitter -> {
            ContentValues values = new ContentValues();
            values.put("url", url);
            // A null title is stored as an empty string, so title LIKE in find never meets NULL
            // for rows written here.
            values.put("title", title == null ? "" : title);
            values.put("time", System.currentTimeMillis());
            // CONFLICT_REPLACE swaps in the new title and time for a known URL; the item is false
            // only when the insert returns -1.
            emitter.onItem(getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1);
            emitter.onComplete();
        });
    }

    /** The visits whose URL or title holds the text (all when it is empty), newest first. */
    @NonNull
    public List<BookmarkItem> find(@NonNull String text, int limit) {
        List<BookmarkItem> list = new ArrayList<>();
        // The text sits between % wildcards unescaped, so any % or _ it holds also acts as a
        // wildcard; empty text gives %% and matches every row.
        String like = "%" + text + "%";
        try (Cursor cursor = getReadableDatabase().query("history", new String[]{"url", "title"},
                "url LIKE ? OR title LIKE ?", new String[]{like, like}, null, null, "time DESC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                list.add(new BookmarkItem(cursor.getString(0), cursor.getString(1)));
            }
        }
        return list;
    }

    public void deleteAll() {
        getWritableDatabase().delete("history", null, null);
    }
}
