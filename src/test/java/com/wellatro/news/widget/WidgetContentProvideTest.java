package com.wellatro.news.widget;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The widget's news store, used through the content resolver as the widget code uses it: a
 * document is found by its id, the newest comes first, and clearing empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetContentProvideTest {

    private static void insert(ContentResolver cr, String docId, long dateLong) {
        ContentValues values = new ContentValues();
        values.put("docId", docId);
        values.put("title", "title " + docId);
        values.put("dateLong", dateLong);
        cr.insert(WidgetContentProvide.CONTENT_URI, values);
    }

    @Test
    public void storesNewsByDocumentNewestFirst() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        insert(cr, "a", 100L);
        insert(cr, "b", 200L);

        Cursor one = cr.query(WidgetContentProvide.CONTENT_URI, null, "docId = ?", new String[]{"a"}, null);
        assertEquals(1, one.getCount());
        one.close();

        Cursor all = cr.query(WidgetContentProvide.CONTENT_URI, null, null, null, null);
        assertEquals(2, all.getCount());
        all.moveToFirst();
        assertEquals("b", all.getString(all.getColumnIndex("docId")));
        all.close();

        cr.delete(WidgetContentProvide.CONTENT_URI, null, null);
        Cursor none = cr.query(WidgetContentProvide.CONTENT_URI, null, null, null, null);
        assertEquals(0, none.getCount());
        none.close();
    }
}
