/*
 * Creates record.db at version 1 with a single record table. onUpgrade does nothing, so raising
 * the version leaves existing tables as they are.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite file behind RecordDao: one table of download records.
 */
public class RecordDbHelper extends SQLiteOpenHelper {

    public RecordDbHelper(Context context) {
        super(context, "record.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // favorite defaults to 0, so rows inserted without it read as not favourite; AUTOINCREMENT
        // keeps _id values from being reused.
        db.execSQL("CREATE TABLE record (_id INTEGER PRIMARY KEY AUTOINCREMENT, download_link TEXT, father_link TEXT,"
                + " time INTEGER, file_name TEXT, file_type INTEGER, download_state INTEGER, is_private TEXT,"
                + " other TEXT, favorite INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
