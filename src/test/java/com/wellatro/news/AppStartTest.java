package com.wellatro.news;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.wellatro.news.util.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the manifest's Application, which hands on to HipuApplication,
 * then the first screen from the manifest's launch intent (ShowLauncher says which).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsThroughTinkerIntoHipuApplication() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof WellatroApplication);
        HipuApplication hipu = HipuApplication.getInstance();
        assertNotNull(hipu);
        assertSame(application, hipu.getApplication());
        assertSame(application, ContextUtil.getApplicationContext());
    }

    @Test
    public void firstScreenOpensWithItsViews() throws Exception {
        Activity screen = Robolectric.buildActivity(ShowLauncher.screenClass(), ShowLauncher.launchIntent())
                .setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertTrue(content.getChildCount() > 0);
    }
}
