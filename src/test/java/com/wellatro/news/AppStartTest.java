package com.wellatro.news;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does: the manifest's Application, which hands on to HipuApplication. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsThroughTinkerIntoHipuApplication() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof WellatroApplication);
        HipuApplication hipu = HipuApplication.getInstance();
        assertNotNull(hipu);
        assertSame(application, hipu.getApplication());
    }
}
