package com.wellatro.news.push.fakedlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.MessageToastExperiment;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.settings.about.AboutActivity;
import com.wellatro.news.util.YdInitService;
import com.wellatro.news.util.activitylifecycle.activitycounter.ActivityCounter;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The start-up jobs register the screen receiver; when the user unlocks the device with the app
 * closed, at least six hours after the last desk pop-up (or the app's first start), and the
 * experiment center has the desk pop-up on for the device, the news API's story of the moment pops
 * up over the desktop, once in six hours.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenBroadcastReceiverTest {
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
        // The start-up jobs run once a process, and the screens earlier tests left open count.
        ReflectionHelpers.<AtomicBoolean>getStaticField(YdInitService.class, "sStarted").set(false);
        ReflectionHelpers.setField(ActivityCounter.getInstance(), "activityCount", 0);
    }

    @Test
    public void unlockingPopsTheStoryOfTheMomentUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInGuest.signIn();
        StandInGuest.waitFor(() -> ExperimentManager.getInstance().getExperiment(MessageToastExperiment.class).enableDeskPop());
        // The user lets the app draw over other apps.
        ShadowSettings.setCanDrawOverlays(true);

        // The app opens, runs its start-up jobs and is closed again.
        Robolectric.buildActivity(AboutActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Seven hours after the first start (recorded by the start-up jobs): its time moves back, as
        // the app reads the device's own clock.
        long firstStart = ReflectionHelpers.callInstanceMethod(GlobalConfig.getInstance(), "getLong",
                ClassParameter.from(String.class, "last_fake_push_time"), ClassParameter.from(long.class, 0L));
        assertNotEquals("the first start was not recorded", 0L, firstStart);
        ReflectionHelpers.callInstanceMethod(GlobalConfig.getInstance(), "commitLong",
                ClassParameter.from(String.class, "last_fake_push_time"),
                ClassParameter.from(long.class, firstStart - 7 * 3600 * 1000L));

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        StandInGuest.waitFor(() -> popUp(app) != null);
        TextView shown = popUp(app);
        assertEquals("Battery life is the headline of this year's models.", shown.getText().toString());

        // The next unlock comes within six hours of that pop-up: nothing new pops up.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        List<TextView> after = popUps(app);
        assertTrue("a second pop-up within six hours", after.isEmpty() || after.equals(Collections.singletonList(shown)));
    }

    private static TextView popUp(Application app) {
        List<TextView> shown = popUps(app);
        return shown.isEmpty() ? null : shown.get(0);
    }

    /** The desk pop-ups' texts in the windows the app added. */
    private static List<TextView> popUps(Application app) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<TextView> shown = new ArrayList<>();
        for (View window : windows.getViews()) {
            View content = window.findViewById(R.id.push_content);
            if (content instanceof TextView) {
                shown.add((TextView) content);
            }
        }
        return shown;
    }
}
