package com.wellatro.news.push.notification.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.push.notification.PendingIntentFactory;
import com.wellatro.news.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The close button of the recommendation notification: the service counts the close and puts the
 * next show off to the next day.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRecommendServiceTest {

    @Test
    public void closeFromTheNotificationCountsAndWaitsADay() {
        Application app = RuntimeEnvironment.getApplication();
        Intent close = shadowOf(PendingIntentFactory.buildCloseNotification(app)).getSavedIntent();
        int closes = GlobalConfig.getInstance().getNotificationRecommendCloseCount();

        Robolectric.buildService(NotificationRecommendService.class, close).create().startCommand(0, 1);

        assertEquals(closes + 1, GlobalConfig.getInstance().getNotificationRecommendCloseCount());
        assertEquals(TimeUtil.getDayFirstTimestamp(System.currentTimeMillis()) + 86400000L,
                GlobalConfig.getInstance().getNotificationRecommendNextTime());
    }
}
