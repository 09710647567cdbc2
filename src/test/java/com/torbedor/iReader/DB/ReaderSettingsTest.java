package com.torbedor.iReader.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.SignSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's settings files and its task database, in the started app. */
@RunWith(RobolectricTestRunner.class)
public class ReaderSettingsTest {

    @Test
    public void lastingAndPassingSettingsAreKeptApart() {
        SPHelper.getInstance().setBoolean(SignSwitch.KEY, false);
        SPHelperTemp.getInstance().setBoolean(SignSwitch.KEY, true);
        assertTrue(SignSwitch.isOn());
        SPHelperTemp.getInstance().setBoolean(SignSwitch.KEY, false);
        assertFalse(SignSwitch.isOn());
        assertTrue(SPHelper.getInstance().isIdeaSwitchOn());
    }

    @Test
    public void storeHostComesFromTheDebugSettingsAfterReload() {
        AppConfig.reload();
        IreaderApplication.getInstance().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("com.torbedor.iReader.custom_host", "http://stand-in.test:8080").commit();
        assertEquals("", AppConfig.customHost);
        AppConfig.reload();
        assertEquals("http://stand-in.test:8080", AppConfig.customHost);
        assertEquals(AppConfig.URL_TYPE_RELEASE, AppConfig.urlType);
    }

    @Test
    public void taskDatabaseOpensWithItsFourTables() {
        SQLiteDatabase db = TaskDatabaseHelper.getInstance().getWritableDatabase();
        String[] tables = {TaskTables.FEATURE_TASK, TaskTables.TODAY_READ_TASK, TaskTables.HISTORY_READ_TIME, TaskTables.TODAY_READ_TIME};
        for (String table : tables) {
            Cursor c = db.rawQuery("select count(*) from sqlite_master where type='table' and name=?", new String[]{table});
            assertTrue(c.moveToFirst());
            assertEquals(table, 1, c.getInt(0));
            c.close();
        }
    }

    @Test
    public void downgradeLosesTheTaskDataButKeepsTheTables() {
        TaskDatabaseHelper helper = new TaskDatabaseHelper("t1");
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("insert into " + TaskTables.HISTORY_READ_TIME + " values ('2026-12-14', 'u', 60)");
        helper.onDowngrade(db, 5, 4);
        Cursor c = db.rawQuery("select count(*) from " + TaskTables.HISTORY_READ_TIME, null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();
        helper.onUpgrade(db, 3, 4);
        assertTrue(helper.upgraded);
    }
}
