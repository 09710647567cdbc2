/*
 * Manages a city lookup database that ships as an asset and is copied into the app's database
 * directory. createDatabase compares the version of any existing copy and replaces the copy from
 * the asset when it differs. getDatabase lazily opens one shared handle through CityDbHelper and
 * caches it in a static volatile field. queryByName runs prefix searches against the city table on
 * that handle, and readCityFromCursor maps the current row using the column order in queryColumns.
 */
package com.wellatro.news.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import com.wellatro.news.data.City;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CityDbUtil {
    /**
     * readCityFromCursor reads indices 0 to 3 by position, so reordering this array shifts every
     * field; _id at index 4 is selected but not read.
     */
    private static final String[] queryColumns = {"c_name", "c_id", "longitude", "latitude", "_id"};
    private static volatile SQLiteDatabase database = null;

    /**
     * Runs only from getDatabase under the class lock and exists for its side effect of setting
     * the static field; if opening fails the field stays null and the next call retries.
     */
    private CityDbUtil() {
        SQLiteOpenHelper dbHelper = new CityDbHelper(ContextUtil.getContext());
        try {
            database = dbHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            LogUtils.printStackTrace(e);
        }
    }

    public static SQLiteDatabase getDatabase() {
        // Double-checked locking: the volatile field lets callers skip the lock once a handle
        // exists, and the second check keeps two threads that both saw null from opening twice.
        if (database == null) {
            synchronized (CityDbUtil.class) {
                if (database == null) {
                    new CityDbUtil();
                }
            }
        }
        return database;
    }

    public synchronized static void createDatabase() {
        SQLiteDatabase dbTmp = null;
        dbTmp = getExistingDatabase();
        if (dbTmp != null) {
            // A copy whose stored version differs from 7 is closed before it is deleted, so the
            // file is not removed under an open handle, and then it is replaced from the asset; a
            // matching copy is only closed.
            if (dbTmp.getVersion() != 7) {
                dbTmp.close();
                ContextUtil.getContext().deleteDatabase("city.db");
                copyDatabase();
            } else {
                dbTmp.close();
            }
        } else {
            copyDatabase();
        }
    }

    /**
     * 如果city数据库已经存在则返回该数据库，否则返回null
     */
    private static SQLiteDatabase getExistingDatabase() {
        SQLiteDatabase database = null;

        try {
            File dbFile = ContextUtil.getContext().getDatabasePath("city.db");
            if ((dbFile != null) && (dbFile.exists())) {
                database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            }
        } catch (SQLiteException e) {
            LogUtils.printStackTrace(e);
        }

        return database;
    }

    private static void copyDatabase() {
        File file = null;
        InputStream mInput = null;
        FileOutputStream mOutput = null;
        String outFilename;
        try {
            mInput = ContextUtil.getContext().getAssets().open("city.db");
            file = ContextUtil.getContext().getDatabasePath("city.db");
            mOutput = new FileOutputStream(file);

            byte[] mBuffer = new byte[4096];
            int mLength;
            while ((mLength = mInput.read(mBuffer)) != -1) {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
            // A leftover rollback journal beside the freshly copied file could be treated by
            // SQLite as a hot journal and applied to the new content, so it is removed.
            outFilename = file.getAbsolutePath() + "-journal";
            File mFile = new File(outFilename);
            if (mFile.exists()) {
                mFile.delete();
            }
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
            // A failed copy can leave a partial file, so that file is deleted; if File.delete
            // reports failure, Context.deleteDatabase is tried instead.
            if (file != null && !file.delete()) {
                ContextUtil.getContext().deleteDatabase("city.db");
            }
        } finally {
            try {
                if (mInput != null) {
                    mInput.close();
                }
                if (mOutput != null) {
                    mOutput.close();
                }
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
    }

    public static Cursor queryByName(String name) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }

        // The trimmed name becomes a prefix pattern, e.g. "  ab " turns into "ab%" and matches
        // names starting with ab. A null or blank name leaves the selection null, so every row is
        // returned. The caller must close the cursor, and null comes back if no database opened or
        // the query threw.
        if (name != null) {
            name = name.trim();
        }
        String selectString = null;
        String[] selectParam = null;
        if (name != null && !"".equals(name)) {
            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append("c_name");
            queryBuilder.append(" LIKE ? ");
            selectString = queryBuilder.toString();

            selectParam = new String[1];
            selectParam[0] = name + "%";
        }
        try {
            Cursor cSor = db.query("city", queryColumns, selectString, selectParam,
                    null, null, null);
            return cSor;
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }

        return null;
    }

    /**
     * Closes and clears the cached handle under the class lock so that the next getDatabase call
     * opens a new one.
     */
    private static synchronized void resetDb() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    @Nullable
    public static City readCityFromCursor(Cursor cursor) {
        if (cursor == null || cursor.isAfterLast() || cursor.isBeforeFirst()) {
            return null;
        }
        City c;

        // read from cursor.
        c = new City();
        c.cityName = cursor.getString(0);
        c.cityCid = cursor.getString(1);
        c.longitude = cursor.getString(2);
        c.latitude = cursor.getString(3);

        return c;
    }
}
