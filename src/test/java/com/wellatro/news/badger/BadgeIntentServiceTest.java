package com.wellatro.news.badger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.wellatro.news.R;
import com.wellatro.news.ui.guide.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The badge on launchers that take it from a notification: a count posts the "new news"
 * notification that opens the app, a count of 0 takes it off again.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeIntentServiceTest {

    /**
     * Applies the count as the badge util does; the service's start is handled on this thread
     * (its onStart hands it to a worker thread otherwise).
     */
    private static void apply(Application app, int count) {
        BadgeIntentService.applyCountByNotification(app, count);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BadgeIntentService.class.getName(), start.getComponent().getClassName());
        BadgeIntentService service = Robolectric.buildService(BadgeIntentService.class, start).create().get();
        ReflectionHelpers.setField(service, "mNotificationManager", app.getSystemService(Context.NOTIFICATION_SERVICE));
        service.onHandleIntent(start);
    }

    @Test
    public void countPostsTheNotificationAndZeroTakesItOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        apply(app, 3);
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals(String.format(app.getString(R.string.has_new_news), 3),
                shadowOf(shown).getContentText().toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(UserGuideActivity.class.getName(), opens.getComponent().getClassName());

        apply(app, 0);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
