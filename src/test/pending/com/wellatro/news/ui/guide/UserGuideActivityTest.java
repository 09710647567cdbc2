package com.wellatro.news.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher: the manifest's launch intent opens the guide screen, which (a guest account made,
 * no splash ad for a first start) goes on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGuideActivityTest {

    @Test
    public void launcherOpensAndReachesHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UserGuideActivity.class.getName(), launch.getComponent().getClassName());

        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(NavibarHomeActivity.class.getName(), next.getComponent().getClassName());

        NavibarHomeActivity home = Robolectric.buildActivity(NavibarHomeActivity.class, next).setup().get();
        assertFalse(home.isFinishing());
    }
}
