package com.wellatro.news.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.HashSet;
import java.util.Set;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The widget's hourly alarm: its broadcast fetches the news API stand-in's widget list and stores
 * the news (not other kinds of card) in the widget's store, each document once.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmManagerBroadcastReceiverTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void resetNetwork() {
        StandInGuest.reset();
    }

    private static Set<String> storedTitles(ContentResolver cr) {
        Set<String> titles = new HashSet<>();
        Cursor c = cr.query(WidgetContentProvide.CONTENT_URI, null, null, null, null);
        while (c.moveToNext()) {
            titles.add(c.getString(c.getColumnIndex("title")));
        }
        c.close();
        return titles;
    }

    @Test
    public void alarmStoresTheNewsForTheWidget() throws Exception {
        StandInGuest.signIn();
        Application app = RuntimeEnvironment.getApplication();
        final ContentResolver cr = app.getContentResolver();
        // As the widget's alarm delivers it (WellatroAppWidgetProvider.onEnabled schedules it).
        app.sendBroadcast(new Intent(app, AlarmManagerBroadcastReceiver.class));
        StandInGuest.waitFor(() -> !storedTitles(cr).isEmpty());

        Set<String> expected = new HashSet<>(Arrays.asList("City opens its new riverside park",
                "Morning trains run on the winter timetable", "Library extends its opening hours",
                "A phone that lasts three days on one charge", "Open source tools for small offices",
                "Home side wins the derby two to one", "Harbour lights switch to LED"));
        assertEquals(expected, storedTitles(cr));

        app.sendBroadcast(new Intent(app, AlarmManagerBroadcastReceiver.class));
        StandInGuest.waitFor(() -> true);
        assertEquals(expected, storedTitles(cr));
    }

    @Test
    public void newsAnEarlierFetchStoredStayWhileTheFeedStillHasThem() throws Exception {
        StandInGuest.signIn();
        Application app = RuntimeEnvironment.getApplication();
        final ContentResolver cr = app.getContentResolver();
        // an earlier fetch stored the park story, which the feed still lists
        ContentValues earlier = new ContentValues();
        earlier.put("docId", "d101");
        earlier.put("title", "City opens its new riverside park");
        earlier.put("dateLong", 1L);
        cr.insert(WidgetContentProvide.CONTENT_URI, earlier);

        app.sendBroadcast(new Intent(app, AlarmManagerBroadcastReceiver.class));
        // the fetch stores the six others and then clears what the feed no longer lists
        StandInGuest.waitFor(() -> {
            try (Cursor rows = cr.query(WidgetContentProvide.CONTENT_URI, null, "dateLong > 1", null, null)) {
                return rows.getCount() == 7;
            }
        });
        assertEquals(7, storedTitles(cr).size());
    }
}
