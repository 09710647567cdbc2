package com.wellatro.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.wellatro.news.HipuService;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A pass-through push is shown by HipuService as a notification with the push's title and text;
 * tapping it opens the pushed article and takes the notification away; a push without a title
 * shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private Application app;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextUtil.init(app);
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
        manager.cancelAll();
    }

    @After
    public void tearDown() {
        manager.cancelAll();
    }

    /** The pass-through push as the Xiaomi SDK hands it on, then the service start it leads to. */
    private void push(String content) {
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage(content))
                .putExtra(PushMessageReceiver.EXTRA_CLICKED, false));
        shadowOf(Looper.getMainLooper()).idle();
        runService(shadowOf(app).getNextStartedService());
    }

    private static void runService(Intent start) {
        assertNotNull("no start of the push service", start);
        assertEquals(HipuService.class.getName(), start.getComponent().getClassName());
        // The service's worker thread runs this for each start.
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(HipuService.class, start).create().get(),
                "onHandleIntent", ClassParameter.from(Intent.class, start));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushIsShownAndItsTapOpensTheArticle() {
        push("{\"rid\":\"d101\",\"rtype\":\"news\",\"title\":\"Morning news\",\"desc\":\"A park opens\",\"fromId\":\"c7\"}");

        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Morning news", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A park opens", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        runService(shadowOf(shown.contentIntent).getSavedIntent());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened no screen", opened);
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d101", opened.getStringExtra("docid"));
        assertEquals(0, notifications.size());
    }

    @Test
    public void eachPushsDismissalNamesItsOwnNotification() {
        push("{\"rid\":\"d101\",\"rtype\":\"news\",\"title\":\"Morning news\",\"desc\":\"A park opens\"}");
        push("{\"rid\":\"d102\",\"rtype\":\"news\",\"title\":\"Evening news\",\"desc\":\"Trains run late\"}");

        assertEquals(2, notifications.size());
        for (Notification shown : notifications.getAllNotifications()) {
            int id = shadowOf(shown.deleteIntent).getSavedIntent().getIntExtra("delete_id", 0);
            assertSame(shown, notifications.getNotification(id));
        }
    }

    @Test
    public void pushWithoutTitleShowsNothing() {
        push("{\"rid\":\"d102\",\"rtype\":\"news\",\"desc\":\"Trains run late\"}");

        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
