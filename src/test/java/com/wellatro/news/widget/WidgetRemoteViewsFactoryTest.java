package com.wellatro.news.widget;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The widget's list shows the stored news newest first, and each row carries its document for the
 * open-document tap.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRemoteViewsFactoryTest {

    @Test
    public void rowsComeFromTheStoredNewsNewestFirst() {
        Robolectric.setupContentProvider(WidgetContentProvide.class, WidgetContentProvide.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        insert(context, "doc-old", "Old news", 1000L);
        insert(context, "doc-new", "New news", 2000L);

        WidgetRemoteViewsFactory factory = new WidgetRemoteViewsFactory(context);
        factory.onDataSetChanged();

        assertEquals(2, factory.getCount());
        assertEquals("New news", factory.getViewAt(0).apply(context, null)
                .<android.widget.TextView>findViewById(android.R.id.text1).getText().toString());
        assertEquals("Old news", factory.getViewAt(1).apply(context, null)
                .<android.widget.TextView>findViewById(android.R.id.text1).getText().toString());
    }

    private static void insert(Context context, String docId, String title, long dateLong) {
        ContentValues values = new ContentValues();
        values.put("docId", docId);
        values.put("title", title);
        values.put("date", "2026-12-14 10:00:00");
        values.put("dateLong", dateLong);
        context.getContentResolver().insert(WidgetContentProvide.CONTENT_URI, values);
    }
}
