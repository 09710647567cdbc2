package com.wellatro.ad.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A downloaded APK goes to the system installer.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallerTest {

    @Test
    public void downloadedApkOpensSystemInstallerInNewTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "game.apk");
        new FileOutputStream(apk).close();

        assertTrue(Installer.install(app, apk.getAbsolutePath(), true));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        Uri data = started.getData();
        assertEquals("content", data.getScheme());
        assertEquals(app.getPackageName() + ".DownloadProvider", data.getAuthority());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void missingFileStartsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(Installer.install(app, new File(app.getCacheDir(), "gone.apk").getAbsolutePath(), true));
        assertFalse(Installer.install(app, "", true));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
