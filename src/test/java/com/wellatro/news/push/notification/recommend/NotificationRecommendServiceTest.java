package com.wellatro.news.push.notification.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.R;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.NotificationRecommendExperiment;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.push.notification.NotificationIntentFactory;
import com.wellatro.news.push.notification.PendingIntentFactory;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.offline.OfflineDownloadService;
import com.wellatro.news.ui.settings.SettingsActivity;
import com.wellatro.news.util.TimeUtil;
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
import org.robolectric.android.controller.ServiceController;

/**
 * The recommendation notification: turned on from its settings row (which the news API
 * stand-in's experiment shows), it fetches the stand-in's hot searches and shows them, each word
 * opening its story; opened with the hot searches the app fetched, it shows the
 * first two and a tap on one opens its article; its close button makes the service count the
 * close and put the next show off to the next day.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRecommendServiceTest {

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

    @Test
    public void settingsRowTurnsOnTheNotificationOfTheServersHotSearchesWhoseWordOpensItsStory() throws Exception {
        // The experiment the app fetched at its start shows the row (its switch is on by default).
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        Application app = RuntimeEnvironment.getApplication();
        StandInGuest.waitFor(() -> ExperimentManager.getInstance().getExperiment(NotificationRecommendExperiment.class)
                .isOpenNotificationRecommend());
        // as SettingsActivityTest: the screen binds the offline download service
        Intent bind = new Intent(app, OfflineDownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, OfflineDownloadService.class),
                Robolectric.buildService(OfflineDownloadService.class, bind).create().get().onBind(bind));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(home, SettingsActivity.class))
                .setup().get();
        assertTrue(settings.findViewById(R.id.notification_recommend_parent).isShown());
        YdSwitchButton row = settings.findViewById(R.id.notification_recommend_btn);
        row.toggle();
        row.toggle();
        Intent open = shadowOf(app).getNextStartedService();
        while (!NotificationRecommendService.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(app).getNextStartedService();
        }

        // The service fetches the hot searches and shows the first two; the top word opens its
        // channel's newest story.
        ServiceController<NotificationRecommendService> service =
                Robolectric.buildService(NotificationRecommendService.class, open).create().startCommand(0, 1);
        try {
            StandInGuest.waitFor(() -> shadowOf(service.get()).getLastForegroundNotification() != null);
            View shown = shadowOf(service.get()).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
            TextView left = shown.findViewById(R.id.notification_hot_search_left_txt);
            assertEquals("Sports", left.getText().toString());
            assertEquals("Headlines", ((TextView) shown.findViewById(R.id.notification_hot_search_right_txt)).getText().toString());
            left.performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("d301", opened.getStringExtra("docid"));
        } finally {
            service.destroy();
        }
    }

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
