package com.wellatro.news.util.fetchnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.wellatro.news.HipuService;
import com.wellatro.news.data.PushData;
import com.wellatro.news.util.PushHelper;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Woken in the background, the app pulls the news the server keeps for clients and shows the
 * newest as a news push; a second wake within the pull period, or a wake with pushes off, asks
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFetchServiceTest {
    private static NewsApiServer server;
    private Application app;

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
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        PushHelper.getInstance().setPushEnabled(true);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /** The gray-wake broadcast, and the news fetch it starts run as Android runs it. */
    private void wake() {
        app.sendBroadcast(new Intent(WakeReceiver.GRAY_WAKE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent fetch = shadowOf(app).getNextStartedService();
        assertEquals(NewsFetchService.class.getName(), fetch.getComponent().getClassName());
        Robolectric.buildService(NewsFetchService.class, fetch).create().startCommand(0, 1);
    }

    private Intent nextPushServiceStart() throws Exception {
        final Intent[] start = new Intent[1];
        StandInGuest.waitFor(() -> {
            for (Intent next; start[0] == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (HipuService.class.getName().equals(next.getComponent().getClassName())) {
                    start[0] = next;
                }
            }
            return start[0] != null;
        });
        return start[0];
    }

    @Test
    public void wakeShowsTheNewestPulledNewsAsAPush() throws Exception {
        StandInGuest.signIn();
        wake();

        Intent show = nextPushServiceStart();
        assertEquals(10, show.getIntExtra(HipuService.SERVICE_TYPE, 0));
        PushData data = (PushData) show.getSerializableExtra("push_data");
        assertEquals("d201", data.rid);
        assertEquals("t2", data.fromId);
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(HipuService.class, show).create().get(),
                "onHandleIntent", ClassParameter.from(Intent.class, show));
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("A phone that lasts three days on one charge",
                shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Woken again at once: the pull period has not passed, nothing is asked or shown.
        wake();
        assertNothingShown();
    }

    @Test
    public void wakeWithPushesOffShowsNothing() throws Exception {
        StandInGuest.signIn();
        PushHelper.getInstance().setPushEnabled(false);
        wake();
        assertNothingShown();
    }

    private void assertNothingShown() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNull(shadowOf(app).getNextStartedService());
    }
}
