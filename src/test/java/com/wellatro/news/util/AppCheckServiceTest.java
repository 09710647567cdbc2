package com.wellatro.news.util;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.JsonObject;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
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

/**
 * The home screen starts AppCheckService when no app list went out for a day, which reports the
 * apps the device has installed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCheckServiceTest {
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
    }

    @Test
    public void homeScreenReportsTheInstalledApps() throws Exception {
        // The app was allowed to read its apps (the privacy prompt answered) and a guest is in.
        ScanAppUtil.setPrivacyAllow(true);
        StandInGuest.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The last list went out a day ago, and the home screen opens without the launcher page
        // (which would send one itself).
        app.getSharedPreferences("hipu", Context.MODE_PRIVATE).edit()
                .putLong("send_app_list", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        Intent check = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (AppCheckService.class.getName().equals(next.getComponent().getClassName())) {
                check = next;
            }
        }
        assertNotNull("the home screen did not start AppCheckService", check);
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        shadowOf(app.getPackageManager()).installPackage(notes);

        Robolectric.buildService(AppCheckService.class, check).create().startCommand(0, 1);

        StandInGuest.waitFor(() -> report() != null);
    }

    private static JsonObject report() {
        for (JsonObject record : server.realTimeLogs()) {
            if (record.has("apps") && record.get("apps").getAsString().contains("com.example.notes,")) {
                return record;
            }
        }
        return null;
    }
}
