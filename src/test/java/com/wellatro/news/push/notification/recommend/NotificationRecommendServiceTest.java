package com.wellatro.news.push.notification.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.push.notification.NotificationIntentFactory;
import com.wellatro.news.push.notification.PendingIntentFactory;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recommendation notification: opened with the hot searches the app fetched, it shows the
 * first two and a tap on one opens its article; its close button makes the service count the
 * close and put the next show off to the next day.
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

    @Test
    public void openShowsTheFirstTwoHotSearchesAndATapOpensTheArticle() {
        Application app = RuntimeEnvironment.getApplication();
        RecommendDataManager.getInstance().setRecommendData("[{\"docid\": \"d101\", \"name\": \"Riverside park\"},"
                + "{\"docid\": \"d102\", \"name\": \"Winter trains\"}, {\"docid\": \"d103\", \"name\": \"Library hours\"}]");
        Intent open = NotificationIntentFactory.getNotificationIntent("notification_type_search_hot", "notification_open");

        NotificationRecommendService service = Robolectric.buildService(NotificationRecommendService.class, open).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        TextView left = shown.findViewById(R.id.notification_hot_search_left_txt);
        assertEquals("Riverside park", left.getText().toString());
        assertEquals("Winter trains", ((TextView) shown.findViewById(R.id.notification_hot_search_right_txt)).getText().toString());
        left.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d101", opened.getStringExtra("docid"));
    }
}
