package com.wellatro.news.lockscreen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.wellatro.news.lockscreen.LockScreenActivity;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.settings.about.AboutActivity;
import com.wellatro.news.util.YdInitService;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start-up jobs (run a few seconds after the first screen opens) register the lock screen
 * receiver: when the screen goes off, it puts the lock screen news page up, only while the user
 * has the lock screen enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The start-up jobs run once a process, and the manager keeps the receiver it registered.
        ReflectionHelpers.<AtomicBoolean>getStaticField(YdInitService.class, "sStarted").set(false);
        ReflectionHelpers.setField(LockScreenManager.getInstance(), "mLockscreenReceiver", null);
    }

    @After
    public void tearDown() {
        UserConfig.getInstance().setEnableLockScreen(false);
    }

    private Intent screenOffAfterStart() {
        Robolectric.buildActivity(AboutActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(app).clearNextStartedActivities();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffPutsTheLockScreenUp() {
        UserConfig.getInstance().setEnableLockScreen(true);

        Intent started = screenOffAfterStart();
        assertNotNull("screen off put no lock screen up", started);
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void screenOffLeavesTheScreenAloneWhenTheLockScreenIsOff() {
        UserConfig.getInstance().setEnableLockScreen(false);

        assertNull(screenOffAfterStart());
    }
}
