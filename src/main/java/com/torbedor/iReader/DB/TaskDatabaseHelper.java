/*
 * Opens the task SQLite database at schema version 4 and builds its tables from SQL strings
 * supplied by TaskTables. SQLiteOpenHelper calls onCreate, onUpgrade or onDowngrade when the
 * database is first opened, depending on the version stored on disk. Each of these paths ends by
 * running the same four create statements.
 */
package com.torbedor.iReader.DB;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

public class TaskDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built helper to
     * other threads.
     */
    private static volatile TaskDatabaseHelper instance = null;

    /**
     * Set to true only inside onUpgrade; nothing in this class resets it.
     */
    public boolean upgraded = false;

    private TaskDatabaseHelper() {
        super(IreaderApplication.getInstance(), "task.db", null, 4);
    }

    public TaskDatabaseHelper(String uniqueID) {
        // Gives each id its own database file by prefixing it to the name, so "abc" gives
        // "abctask.db", while a null or empty id falls back to the shared "task.db". Objects built
        // here are separate from the getInstance singleton.
        super(IreaderApplication.getInstance(), StringUtil.isEmpty(uniqueID) ? "task.db" : uniqueID + "task.db", null, 4);
    }

    public static TaskDatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (TaskDatabaseHelper.class) {
                if (instance == null) {
                    instance = new TaskDatabaseHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LOG.E("TaskMgr", "onUpgrade \noldVersion = " + oldVersion + ", newVersion =" + newVersion);
        createTables(db);
        upgraded = true;
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LOG.E("TaskMgr", "onDowngrade \noldVersion = " + oldVersion + ", newVersion =" + newVersion);
        dropFeatureTables(db);

        createTables(db);
    }

    private void dropFeatureTables(SQLiteDatabase db) {
        // Every drop uses "if exists", so tables that were never created do not make the downgrade
        // fail, but data in existing ones is lost before createTables runs.
        db.execSQL("drop table if exists featuretask");
        db.execSQL("drop table if exists todayReadTask");
        db.execSQL("drop table if exists histroyReadTime");
        db.execSQL("drop table if exists todayAccumalateReadTime");
        db.execSQL("drop table if exists todayDuration");
        db.execSQL("drop table if exists histroyDuration");
        db.execSQL("drop table if exists todayAccumalateDuration");
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(TaskTables.getInstance().getCreateFeatureTaskSQL());
        db.execSQL(TaskTables.getInstance().getCreateTodayReadTaskSQL());
        db.execSQL(TaskTables.getInstance().getCreateHistoryReadTimeSQL());
        db.execSQL(TaskTables.getInstance().getCreateTodayReadTimeSQL());
    }

}
