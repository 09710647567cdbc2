package com.wellatro.news.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home-screen widget, once added, shows its list and its update button, which fetches the
 * widget news; it lists the stored widget news through WidgetRemoteViewsService, and a tapped row
 * reaches the provider, which opens the article.
 */
@RunWith(RobolectricTestRunner.class)
public class WellatroAppWidgetProviderTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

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

    @Test
    public void addedWidgetShowsItsListAndItsUpdateButtonFetchesTheNews() throws Exception {
        StandInGuest.reset();
        Application app = RuntimeEnvironment.getApplication();
        // the launcher adds the widget: its views are applied as a home screen applies them
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WellatroAppWidgetProvider.class, R.layout.widget_layout);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        ListView list = widget.findViewById(R.id.appWidgetListView);
        assertSame(widget.findViewById(R.id.widget_empty_text), list.getEmptyView());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.btnUpdate).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.progressBar).getVisibility());

        shadowOf(AppWidgetManager.getInstance(app)).setAlwaysRecreateViewsDuringUpdate(true);
        widget.findViewById(R.id.btnUpdate).performClick();
        StandInGuest.waitFor(() -> {
            try (Cursor rows = app.getContentResolver().query(WidgetContentProvide.CONTENT_URI, null, null, null, null)) {
                return rows.getCount() > 0;
            }
        });
        // the fetch stores all its rows, then draws the widget again: it ends within this test
        StandInGuest.waitFor(() -> shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id) != widget);
    }
}
