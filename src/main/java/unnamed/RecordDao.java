/*
 * Stores and reads Record rows in a SQLite database through RecordDbHelper. It covers inserting,
 * paging, lookup by id or name, single-column updates, deletes and a row count. Every public
 * method opens a fresh helper and database, does its work inside try, and closes the helper, the
 * database and any cursor in finally, so no connection lives on between calls. Failures are caught
 * and printed, and some methods also pass them to ErrorReporter2. The caller then gets a default
 * result such as 0, false, null, or an empty or partly filled list. Every read path builds Record
 * objects through cursorToRecord, so the column names it reads must be present in every query's
 * result.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.supprot.design.widgit.vo.Record;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;

/**
 * Apart from the shared instance the class has no fields, so the singleton carries no query state
 * between calls and each method works only from the Context it is given.
 */
public class RecordDao {

    private static RecordDao mRecordDao;

    /**
     * Lazily creates the single instance; synchronized so two threads calling at the same moment
     * cannot each build their own.
     */
    public static synchronized RecordDao getInstance() {
        if (mRecordDao == null) {
            mRecordDao = new RecordDao();
        }
        return mRecordDao;
    }

    /**
     * 插入一条 record，返回新记录的 id
     */
    public long insertRecord(Context context, Record record) {
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        long newRowId = 0;
        // Runs before the try block, so an exception from ActivityStateUtils.getRatingFor is not
        // caught here and ends the method with no row inserted. The thread number set here is not
        // among the values written below.
        record.setThreadNum(ActivityStateUtils.getRatingFor(context, record.getFatherLink()));
        try {
            // A new helper is built on every call and released in finally, so the database is
            // never held open after the method returns.
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Seven Record fields go into the row. The id is not put; the private and favorite
            // columns that cursorToRecord reads are also not set by this method.
            values.put(StringDecoder.decode(""), record.getDownloadLink());
            values.put(StringDecoder.decode(""), record.getFatherLink());
            values.put(StringDecoder.decode(""), record.getTime());
            values.put(StringDecoder.decode(""), record.getFileName());
            values.put(StringDecoder.decode(""), record.getFileType());
            values.put(StringDecoder.decode(""), record.getDownloadState());
            values.put(StringDecoder.decode(""), record.getOther());

            // Insert the new row, returning the primary key value of the new row
            newRowId = db.insert(StringDecoder.decode(""), null, values);
            // SQLiteDatabase.insert returns -1 when the row cannot be added, and that value is
            // stored on the record as its id as well as returned. The method returns 0 only when
            // an exception is thrown before insert finishes.
            record.setId(newRowId);

            // Reached whenever insert did not throw, including when it returned -1. The value from
            // getCounter, plus one, is written with setCreatedAt: a counter of 4 stores 5.
            SettingsStore.getInstance(context).setCreatedAt(SettingsStore.getInstance(context).getCounter() + 1L);
        } catch (Exception e) {
            // The exception is printed and reported, and newRowId keeps its starting 0, which is
            // what the caller receives.
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        } finally {
            // The helper is closed first, and closing it also closes the database it handed out.
            // The isOpen check therefore keeps db.close from running on a database that is already
            // closed.
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
        }
        return newRowId;
    }

    /**
     * 通过分页，获得指定分页下的记录
     */
    public ArrayList<Record> getPage(Context context, int rowVolume, int page) {
        // Stays empty when the query throws or matches nothing. An exception partway through the
        // loop leaves the rows read before it in the list.
        ArrayList<Record> recordList = new ArrayList<>();
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getReadableDatabase();
            // Two numbers are appended to decoded SQL text: rowVolume, then page * rowVolume. For
            // rowVolume 20 and page 2 they are 20 and 40; page 0 always gives 0 as the second
            // number. The product is int arithmetic and wraps for very large arguments.
            cursor = db.rawQuery(StringDecoder.decode("")
                    + rowVolume + StringDecoder.decode("") + page * rowVolume, null);
            // The null check skips the loop instead of throwing when no cursor comes back.
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    Record record = cursorToRecord(cursor);
                    recordList.add(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Of the four paging methods, only getPage reports to ErrorReporter2; loadPage,
            // getPageSilent and fetchPage only print.
            ErrorReporter2.getInstance().reportException(context, e);
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return recordList;
    }

    /**
     * 通过分页，获得指定分页下的记录
     */
    public ArrayList<Record> loadPage(Context context, int rowVolume, int page) {
        // Same query text, row conversion and cleanup as getPage. The difference is that a caught
        // exception is printed and not reported.
        ArrayList<Record> recordList = new ArrayList<>();
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getReadableDatabase();
            cursor = db.rawQuery(StringDecoder.decode("")
                    + rowVolume + StringDecoder.decode("") + page * rowVolume, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    Record record = cursorToRecord(cursor);
                    recordList.add(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return recordList;
    }

    /**
     * 通过分页，获得指定分页下的记录
     */
    public ArrayList<Record> getPageSilent(Context context, int rowVolume, int page) {
        // Identical in steps to loadPage: same appended numbers, same empty-list result on
        // failure, and failures are only printed.
        ArrayList<Record> recordList = new ArrayList<>();
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getReadableDatabase();
            cursor = db.rawQuery(StringDecoder.decode("")
                    + rowVolume + StringDecoder.decode("") + page * rowVolume, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    Record record = cursorToRecord(cursor);
                    recordList.add(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return recordList;
    }

    /**
     * 通过分页，获得指定分页下的记录
     */
    public ArrayList<Record> fetchPage(Context context, int rowVolume, int page) {
        // Repeats the getPage query and conversion without reporting failures. The returned list
        // may hold fewer than rowVolume records on the last page or after an exception.
        ArrayList<Record> recordList = new ArrayList<>();
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getReadableDatabase();
            cursor = db.rawQuery(StringDecoder.decode("")
                    + rowVolume + StringDecoder.decode("") + page * rowVolume, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    Record record = cursorToRecord(cursor);
                    recordList.add(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return recordList;
    }

    /**
     * 根据id 获得 一条 Record
     */
    public Record getRecordById(Context context, long id) {
        // Null is returned when the id matches no row or when the query fails; callers must check
        // for it.
        Record record = null;
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getReadableDatabase();
            // The id is appended directly to decoded SQL text, and the selection-argument array is
            // null.
            cursor = db.rawQuery(StringDecoder.decode("")
                    + id, null);
            // Only the first row is converted, even if more rows come back.
            if (null != cursor && cursor.moveToNext()) {
                record = cursorToRecord(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return record;
    }

    /**
     * 根据给定的值 获得 一条 Record
     */
    public Record findRecord(Context context, String key) {
        // Null means either no match or a caught failure; the two cannot be told apart by the
        // caller.
        Record record = null;
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getReadableDatabase();
            // The key is concatenated between two decoded pieces of SQL text with no argument
            // array, so its characters become part of the statement as given.
            cursor = db.rawQuery(StringDecoder.decode("")
                    + key + StringDecoder.decode(""), null);
            if (null != cursor && cursor.moveToNext()) {
                record = cursorToRecord(cursor);
            }
        } catch (Exception e) {
            // Failures are only printed here, unlike getRecordById, which also reports them.
            e.printStackTrace();
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return record;
    }

    /**
     * 根据文件名 查询数据库中是否包含 这条记录
     */
    public boolean hasRecord(Context context, String fileName) {
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        boolean result = false;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getReadableDatabase();
            cursor = db.rawQuery(StringDecoder.decode("") + fileName
                    + StringDecoder.decode(""), null);
            // Any returned row makes the result true. No column is read, so the row's contents do
            // not matter.
            if (null != cursor && cursor.moveToNext()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // False covers both "no row" and "query failed", because the exception is swallowed after
        // reporting.
        return result;

    }

    /**
     * 获取 数据库 内的所有数据
     */
    public ArrayList<Record> getAllRecords(Context context) {
        // Holds every row the query returns; stays empty on failure.
        ArrayList<Record> recordList = new ArrayList<>();
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getReadableDatabase();
            cursor = db.rawQuery(StringDecoder.decode(""), null);
            if (null != cursor) {
                // Each row goes through cursorToRecord. A missing column throws inside the loop,
                // which ends it and keeps the records gathered so far.
                while (cursor.moveToNext()) {
                    Record record = cursorToRecord(cursor);
                    recordList.add(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return recordList;
    }

    /**
     * 根据 所提供的文件路径删除 记录
     */
    public void deleteRecordsForFiles(Context context, ArrayList<File> files) {
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getReadableDatabase();
            Record record = null;
            // One lookup per file, by the file's name alone. The row is deleted only when the
            // record's getFilePath value equals the file's absolute path, so a file with the same
            // name in another folder keeps its row. Example: a record whose path is /b/x.mp4 is
            // not deleted for the file /a/x.mp4.
            for (int i = 0; i < files.size(); i++) {
                cursor = db.rawQuery(StringDecoder.decode("")
                        + files.get(i).getName() + StringDecoder.decode(""), null);
                if (null != cursor && cursor.moveToNext()) {
                    // Only the first row for a name is checked, so when several records share a
                    // name at most one of them can be matched per file.
                    record = cursorToRecord(cursor);
                }

                if (record != null && record.getFilePath(context).equals(files.get(i).getAbsolutePath())) {
                    // Issue SQL statement.
                    db.delete(StringDecoder.decode(""), StringDecoder.decode("") + record.getId(), null);
                }
                // Each iteration closes its own cursor before the next query replaces the
                // variable. The finally block then only has to close a cursor left open by an
                // exception.
                if (null != cursor) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // An exception stops the loop. Rows already deleted for earlier files stay deleted,
            // and nothing is reported.
            e.printStackTrace();
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 更新文件类型
     */
    public boolean updateFileType(Context context, String fileName, int fileType) {
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        long result = 0;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // The new type is written together with the current time in milliseconds, so this
            // update also refreshes a time column on the matched rows.
            values.put(StringDecoder.decode(""), fileType);
            values.put(StringDecoder.decode(""), System.currentTimeMillis());

            // Which row to update
            String selection = StringDecoder.decode("") + fileName + StringDecoder.decode("");
            // Issue SQL statement.
            result = db.update(StringDecoder.decode(""),
                    values,
                    selection,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
        }
        // update returns how many rows changed. Any nonzero count is true; zero, from no match or
        // a caught exception, is false.
        return result != 0;
    }

    /**
     * 更新文件名，以及 是否私密
     */
    public boolean updateFileNameAndPrivate(Context context, Record record) {
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        long result = 0;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Both values come from the Record, and the row is chosen by record.getId(). The
            // Record must already carry the id set by insertRecord or cursorToRecord for any row
            // to match.
            values.put(StringDecoder.decode(""), record.getFileName());
            values.put(StringDecoder.decode(""), record.getIsPrivate());

            // Which row to update, based on the ID
            String selection = StringDecoder.decode("") + record.getId();
            // Issue SQL statement.
            result = db.update(StringDecoder.decode(""),
                    values,
                    selection,
                    null);
        } catch (Exception e) {
            // Failures here are printed only, so a false result gives no further trace in
            // ErrorReporter2.
            e.printStackTrace();
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
        }
        return result != 0;
    }

    /**
     * 更新文件名
     */
    public boolean updateFileName(Context context, Record record) {
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        long result = 0;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Only the name column is written; all other stored fields keep their values.
            values.put(StringDecoder.decode(""), record.getFileName());

            // Which row to update, based on the ID
            String selection = StringDecoder.decode("") + record.getId();
            // Issue SQL statement.
            result = db.update(StringDecoder.decode(""),
                    values,
                    selection,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
        }
        return result != 0;
    }

    /**
     * 更新额外的参数
     */
    public boolean updateOther(Context context, Record record) {
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        long result = 0;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Writes only the value from getOther, for the row whose id the Record holds; false
            // when no row matches.
            values.put(StringDecoder.decode(""), record.getOther());

            // Which row to update, based on the ID
            String selection = StringDecoder.decode("") + record.getId();
            // Issue SQL statement.
            result = db.update(StringDecoder.decode(""),
                    values,
                    selection,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
        }
        return result != 0;
    }

    /**
     * 更新文件名和 额外的参数
     */
    public boolean updateFileNameAndOther(Context context, Record record, String fileName) {
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        long result = 0;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // The new name comes from the fileName argument, not from the Record. The Record
            // object is not changed, so a caller that keeps using it still sees its old name.
            values.put(StringDecoder.decode(""), fileName);
            values.put(StringDecoder.decode(""), record.getOther());

            // Which row to update, based on the ID
            String selection = StringDecoder.decode("") + record.getId();
            // Issue SQL statement.
            result = db.update(StringDecoder.decode(""),
                    values,
                    selection,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike updateFileName and updateOther, this method reports its failures as well as
            // printing them.
            ErrorReporter2.getInstance().reportException(context, e);
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
        }
        return result != 0;
    }

    /**
     * 根据 id 删除一条记录
     */
    public boolean deleteRecord(Context context, long id) {
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        int result = 0;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getWritableDatabase();
            // Define 'where' part of query.
            String selection = StringDecoder.decode("") + id;
            // Issue SQL statement.
            result = db.delete(StringDecoder.decode(""), selection, null);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
        }
        return result != 0;
    }

    /**
     * 获取 数据库内的总数据量
     */
    public int getCount(Context context) {
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int count = 0;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getReadableDatabase();
            // The first column of the first result row is taken as the count. The value stays 0
            // when no row comes back or the query fails.
            cursor = db.rawQuery(StringDecoder.decode(""), null);
            if (null != cursor && cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Maps the row the cursor currently points at to a new Record, so callers must first move it
     * with moveToNext. Each column is found by name. getColumnIndexOrThrow throws
     * IllegalArgumentException when a name is missing, and every caller catches that as a general
     * Exception.
     */
    private Record cursorToRecord(Cursor cursor) {
        Record record = new Record();
        record.setId(cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
        record.setDownloadLink(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
        record.setFatherLink(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
        record.setTime(cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
        record.setFileName(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
        record.setFileType(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
        record.setDownloadState(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
        record.setIsPrivate(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
        record.setOther(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));

        // The favorite column is read as an int, and any value of zero or below counts as not
        // favorite. updateFavorite writes 0 to clear the mark.
        record.setFavorite(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))) <= 0 ? false : true);
        return record;
    }

    /**
     * 通过 record 更新是否为喜爱
     */
    public boolean updateFavorite(Context context, Record record, boolean isfavorite) {
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        long newRowId = 0;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Marking stores the current time in milliseconds rather than a fixed flag; unmarking
            // stores 0, which cursorToRecord reads as false.
            values.put(StringDecoder.decode(""), isfavorite ? System.currentTimeMillis() : 0L);

            // Which row to update, based on the ID
            String selection = StringDecoder.decode("") + record.getId();
            // Issue SQL statement.
            newRowId = db.update(StringDecoder.decode(""),
                    values,
                    selection,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
        }
        // The in-memory flag changes only when at least one row was updated. After a failed or
        // unmatched update the Record keeps its old state and false is returned.
        if (newRowId == 0) {
            return false;
        }
        record.setFavorite(isfavorite);
        return true;
    }


    /**
     * 先直接查询，查不到时遍历所有记录逐条匹配
     */
    public Record findRecordWithFallback(Context context, String fileName) {
        // Start time for the elapsed-time log written just before returning.
        long startTime = System.currentTimeMillis();
        SQLiteOpenHelper sqLiteOpenHelper = null;
        SQLiteDatabase db = null;
        Cursor cursorOrigin = null;
        Cursor cursorAll = null;
        Record recordOrigin = null;
        try {
            sqLiteOpenHelper = new RecordDbHelper(context);
            db = sqLiteOpenHelper.getReadableDatabase();
            // The direct attempt: a query built around the file name, taking only its first row.
            cursorOrigin = db.rawQuery(StringDecoder.decode("")
                    + fileName + StringDecoder.decode(""), null);
            if (null != cursorOrigin && cursorOrigin.moveToNext()) {
                recordOrigin = cursorToRecord(cursorOrigin);
            }
            if (null == recordOrigin) {
                // Closed before the second query starts. The isClosed check in finally keeps it
                // from being closed a second time.
                if (cursorOrigin != null) {
                    cursorOrigin.close();
                }
                // The fallback scans every row, reads one column from each and asks
                // LinkMatcher.isMatch whether it fits the given name. The first matching row is
                // converted and the loop stops: for rows r1, r2, r3 where only r2 matches, r3 is
                // never read. With no match the result stays null.
                cursorAll = db.rawQuery(StringDecoder.decode(""), null);
                if (null != cursorAll) {
                    while (cursorAll.moveToNext()) {
                        String simpleOrigin = cursorAll.getString(cursorAll
                                .getColumnIndexOrThrow(StringDecoder.decode("")));
                        if (LinkMatcher.getInstance().isMatch(context, fileName, simpleOrigin)) {
                            recordOrigin = cursorToRecord(cursorAll);
                            // Logs the name searched for and the stored value that matched it.
                            Logger.d(StringDecoder.decode("") + fileName, new Object[0]);
                            Logger.d(StringDecoder.decode("") + simpleOrigin, new Object[0]);
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().reportException(context, e);
        } finally {
            if (null != sqLiteOpenHelper) {
                sqLiteOpenHelper.close();
            }
            if (null != db && db.isOpen()) {
                db.close();
            }
            if (null != cursorOrigin && !cursorOrigin.isClosed()) {
                cursorOrigin.close();
            }
            if (null != cursorAll && !cursorAll.isClosed()) {
                cursorAll.close();
            }
        }
        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds for both steps together, logged even when nothing was found or an
        // exception was caught.
        Logger.d(StringDecoder.decode("") + (endTime - startTime), new Object[0]);
        return recordOrigin;
    }
}
