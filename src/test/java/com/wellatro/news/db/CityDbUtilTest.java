package com.wellatro.news.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import com.wellatro.news.util.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * City search matches names from their start, in the city table CityDbHelper opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CityDbUtilTest {

    @Test
    public void citiesAreFoundByTheirFirstLetters() {
        ContextUtil.init(RuntimeEnvironment.getApplication());
        for (String name : new String[] {"beijing", "baotou", "nanjing"}) {
            ContentValues values = new ContentValues();
            values.put("c_name", name);
            values.put("c_id", name.substring(0, 2));
            CityDbUtil.getDatabase().insert("city", null, values);
        }

        Cursor cursor = CityDbUtil.queryByName("b");
        assertEquals(2, cursor.getCount());
        cursor.close();
        cursor = CityDbUtil.queryByName("nan");
        cursor.moveToFirst();
        assertEquals("nanjing", cursor.getString(0));
        cursor.close();
    }
}
