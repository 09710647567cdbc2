package com.wellatro.ad.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.wellatro.ad.R;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.news.data.GlobalDataCache;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launch screens: the splash a push opens, and the splash ad screen with a stored ad image. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {

    @Test
    public void pushSplashWithoutAdGoesOn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SplashActivity.launchSplashForPush(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // No splash ad is stored, and none comes within the 250 ms fetch time: the screen goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }

    @Test
    public void splashAdShowsItsImageForItsDurationThenCloses() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "splash.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SplashScreenConfig config = new SplashScreenConfig();
        config.setAid(7L);
        config.setLocalImageFilePath(image.getPath());
        config.setAdDuration(3000);
        config.session = 2;

        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class).putExtra("splashConfig", config));
        SplashAdActivity screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container1);
        assertTrue(shown instanceof SplashScreenFragment);
        assertEquals(android.view.View.VISIBLE, shown.getView().findViewById(R.id.splashScreenImageView).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void splashAdOfTheServersHourShowsOnAClockAnHourBehind() {
        // The ad's hours are the server's; the device's clock is an hour behind it.
        GlobalDataCache.saveServerDiffTime(3600 * 1000L);
        try {
            long serverNow = System.currentTimeMillis() + 3600 * 1000L;
            SplashScreenConfig config = new SplashScreenConfig();
            config.setDisplayType(1);
            config.setStartTime(serverNow - 600 * 1000L);
            config.setEndTime(serverNow + 600 * 1000L);
            assertSame(config, LaunchScreenDelegate.getRealTimeSplash(new SplashScreenConfig[]{config}));
        } finally {
            GlobalDataCache.saveServerDiffTime(0);
        }
    }
}
