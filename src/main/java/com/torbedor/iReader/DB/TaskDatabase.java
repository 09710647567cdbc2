package com.torbedor.iReader.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbedor.iReader.task.FeatureRecord;
import com.torbedor.iReader.task.TaskRecord;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.torbedor.iReader.DB.TaskTables.*;

/**
 * The reading task's store (task.db): seconds read per day and book until they are uploaded, the
 * features used per day, and the read time per day.
 */
public class TaskDatabase {

    /** The features of the reading task, one per feature code. */
    public static final String[] FEATURE_KEYS = {"create_folder", "cloud_shelf", "change_font", "feature_9",
            "page_effect", "feature_14", "highlight"};

    private static final TaskDatabase INSTANCE = new TaskDatabase();

    public static TaskDatabase getInstance() {
        return INSTANCE;
    }

    private SQLiteDatabase db() {
        return TaskDatabaseHelper.getInstance().getWritableDatabase();
    }

    private static String[] key(TaskRecord r) {
        return new String[]{r.getDate(), r.getUserName(), r.getBookId(), r.getReadType()};
    }

    private static final String KEY_WHERE = COL_DATE + "=? and " + COL_USER + "=? and " + COL_BOOK + "=? and " + COL_READ_TYPE + "=?";

    /** The seconds stored for the record's day, user, book and reading type. */
    public synchronized int queryDuration(TaskRecord record) {
        Cursor c = db().query(TODAY_READ_TASK, new String[]{COL_DURATION}, KEY_WHERE, key(record), null, null, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            Util.close(c);
        }
    }

    /** Stores the record's seconds in place of what was stored for its key. */
    public synchronized void insertTaskRecord(TaskRecord record) {
        ContentValues v = new ContentValues();
        v.put(COL_DATE, record.getDate());
        v.put(COL_USER, record.getUserName());
        v.put(COL_BOOK, record.getBookId());
        v.put(COL_READ_TYPE, record.getReadType());
        v.put(COL_BOOK_TYPE, record.getBookType());
        v.put(COL_DURATION, record.getDuration());
        v.put(COL_FORMATTED, record.getFormattedDuration());
        db().insertWithOnConflict(TODAY_READ_TASK, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Adds the record's seconds to its day in the read history. */
    public synchronized void insertReadRecord(TaskRecord record) {
        addSeconds(HISTORY_READ_TIME, record);
    }

    /** Adds the record's seconds to today's running total. */
    public synchronized void saveDailyRecord(TaskRecord record) {
        addSeconds(TODAY_READ_TIME, record);
    }

    private void addSeconds(String table, TaskRecord record) {
        SQLiteDatabase db = db();
        db.execSQL("insert or ignore into " + table + " (" + COL_DATE + ", " + COL_USER + ", " + COL_DURATION + ") values (?, ?, 0)",
                new Object[]{record.getDate(), record.getUserName()});
        db.execSQL("update " + table + " set " + COL_DURATION + " = " + COL_DURATION + " + ? where " + COL_DATE + "=? and " + COL_USER + "=?",
                new Object[]{record.getDuration(), record.getDate(), record.getUserName()});
    }

    public synchronized void insertFeatureRecord(FeatureRecord record) {
        for (String feature : record.getFeatures()) {
            if (feature != null) {
                ContentValues v = new ContentValues();
                v.put(COL_DATE, record.getDate());
                v.put(COL_FEATURE, feature);
                db().insertWithOnConflict(FEATURE_TASK, null, v, SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
    }

    /** Seconds read and not uploaded yet, of every user and day. */
    public synchronized long queryAllDuration() {
        Cursor c = db().rawQuery("select sum(" + COL_DURATION + ") from " + TODAY_READ_TASK, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            Util.close(c);
        }
    }

    /** After an upload: the days before uploadDate are done, their features included. */
    public synchronized void deleteByDate(String uploadDate) {
        db().delete(TODAY_READ_TASK, COL_DATE + "<?", new String[]{uploadDate});
        db().delete(FEATURE_TASK, COL_DATE + "<?", new String[]{uploadDate});
    }

    /** After an upload: the user's rows that the upload held are done. */
    public synchronized void deleteUploaded(String postJson, String userName) {
        try {
            JSONArray reads = new JSONObject(postJson).optJSONArray("read");
            for (int i = 0; reads != null && i < reads.length(); i++) {
                JSONObject o = reads.getJSONObject(i);
                // Only the seconds that were sent go; more read since then stays for the next upload.
                db().execSQL("update " + TODAY_READ_TASK + " set " + COL_DURATION + " = " + COL_DURATION + " - ? where " + KEY_WHERE,
                        new Object[]{o.optInt(COL_DURATION), o.optString(COL_DATE), userName, o.optString(COL_BOOK), o.optString(COL_READ_TYPE)});
            }
            db().delete(TODAY_READ_TASK, COL_USER + "=? and " + COL_DURATION + "<=0", new String[]{userName});
        } catch (JSONException e) {
            LOG.e(e);
        }
    }

    /** {"read":[{date, bookId, readType, bookType, duration}...], "feature":[{date, feature}...]}, or "" with nothing. */
    public synchronized String buildUploadJson(String userName) {
        JSONArray reads = new JSONArray();
        JSONArray features = new JSONArray();
        Cursor c = db().query(TODAY_READ_TASK, new String[]{COL_DATE, COL_BOOK, COL_READ_TYPE, COL_BOOK_TYPE, COL_DURATION},
                COL_USER + "=?", new String[]{userName}, null, null, null);
        try {
            while (c.moveToNext()) {
                reads.put(new JSONObject().put(COL_DATE, c.getString(0)).put(COL_BOOK, c.getString(1)).put(COL_READ_TYPE, c.getString(2))
                        .put(COL_BOOK_TYPE, c.getString(3)).put(COL_DURATION, c.getInt(4)));
            }
            Util.close(c);
            c = db().query(FEATURE_TASK, new String[]{COL_DATE, COL_FEATURE}, null, null, null, null, null);
            while (c.moveToNext()) {
                features.put(new JSONObject().put(COL_DATE, c.getString(0)).put(COL_FEATURE, c.getString(1)));
            }
            if (reads.length() == 0 && features.length() == 0) {
                return "";
            }
            return new JSONObject().put("read", reads).put("feature", features).toString();
        } catch (JSONException e) {
            LOG.e(e);
            return "";
        } finally {
            Util.close(c);
        }
    }
}
