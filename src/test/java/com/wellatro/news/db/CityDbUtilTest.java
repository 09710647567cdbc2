package com.wellatro.news.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import com.wellatro.news.util.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * City search matches names from their start, in the city table CityDbHelper opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CityDbUtilTest {

    @Test
    public void citiesAreFoundByTheirFirstLetters() {
        ContextUtil.init(RuntimeEnvironment.getApplication());
        // The city database is opened once a process: drop the one an earlier test opened
        ReflectionHelpers.setStaticField(CityDbUtil.class, "database", null);
        for (String name : new String[] {"beijing", "beihai", "nanjing"}) {
            ContentValues values = new ContentValues();
            values.put("c_name", name);
            values.put("c_id", name.substring(0, 2));
            CityDbUtil.getDatabase().insert("city", null, values);
        }

        Cursor cursor = CityDbUtil.queryByName("bei");
        assertEquals(2, cursor.getCount());
        cursor.close();
        cursor = CityDbUtil.queryByName("nan");
        cursor.moveToFirst();
        assertEquals("nanjing", cursor.getString(0));
        cursor.close();
    }
}
