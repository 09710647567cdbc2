package com.wellatro.news.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.wellatro.news.HipuService;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Signing in schedules the push query every five hours; its alarm has HipuService ping the push
 * server for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PushQueryTest {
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
    public void setUp() {
        StandInGuest.reset();
        // The push helper keeps the context of the first application a process made.
        ReflectionHelpers.setField(PushHelper.getInstance(), "context", RuntimeEnvironment.getApplication());
    }

    @Test
    public void signInSchedulesThePushQueryThatPingsTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInGuest.signIn();

        Intent query = null;
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent fired = alarm.operation == null ? new Intent() : shadowOf(alarm.operation).getSavedIntent();
            if (fired.getIntExtra(HipuService.SERVICE_TYPE, 0) == 80) {
                assertEquals(5 * AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
                query = fired;
            }
        }
        assertNotNull("no push query was scheduled", query);
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(HipuService.class, query).create().get(),
                "onHandleIntent", ClassParameter.from(Intent.class, query));

        final String userid = String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid);
        StandInGuest.waitFor(() -> server.pushPing(userid) != null);
    }
}
