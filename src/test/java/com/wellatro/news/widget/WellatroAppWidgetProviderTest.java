package com.wellatro.news.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.wellatro.news.ui.newsmain.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home-screen widget lists the stored widget news through WidgetRemoteViewsService, and a
 * tapped row reaches the provider, which opens the article.
 */
@RunWith(RobolectricTestRunner.class)
public class WellatroAppWidgetProviderTest {

    @Test
    public void storedNewsFillTheListAndATapOpensTheArticle() {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues row = new ContentValues();
        row.put("docId", "d1");
        row.put("title", "River park opens");
        row.put("dateLong", System.currentTimeMillis());
        app.getContentResolver().insert(WidgetContentProvide.CONTENT_URI, row);

        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(WidgetRemoteViewsService.class)
                .create().get().onGetViewFactory(new Intent());
        factory.onDataSetChanged();
        assertEquals(1, factory.getCount());
        TextView title = (TextView) factory.getViewAt(0).apply(app, new FrameLayout(app)).findViewById(android.R.id.text1);
        assertEquals("River park opens", title.getText().toString());

        new WellatroAppWidgetProvider().onReceive(app, new Intent(WellatroAppWidgetProvider.ACTION_OPEN_DOC)
                .putExtra(WellatroAppWidgetProvider.docId, "d1")
                .putExtra(WellatroAppWidgetProvider.title, "River park opens"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d1", opened.getStringExtra("docid"));
    }
}
