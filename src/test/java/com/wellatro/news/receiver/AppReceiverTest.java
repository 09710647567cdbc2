package com.wellatro.news.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * While the home screen is up, its AppReceiver hears of apps being installed and removed: the ad
 * download buttons are told an installed package is in, and the install is reported with the
 * app's name; a removal is reported by its package.
 */
@RunWith(RobolectricTestRunner.class)
public class AppReceiverTest {
    private static NewsApiServer server;
    private final List<DownloadEvent> events = new ArrayList<>();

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
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDownload(DownloadEvent event) {
        events.add(event);
    }

    @Test
    public void installedAppIsReportedWithItsName() throws Exception {
        UserGuideActivityTest.openHome();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weather = new PackageInfo();
        weather.packageName = "com.example.weather";
        weather.applicationInfo = new ApplicationInfo();
        weather.applicationInfo.packageName = weather.packageName;
        weather.applicationInfo.nonLocalizedLabel = "Weather Now";
        shadowOf(app.getPackageManager()).installPackage(weather);

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weather")));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals("com.example.weather", events.get(0).packageName);
        StandInGuest.waitFor(() -> install() != null);
        assertEquals("Weather Now", install().get("appName").getAsString());
    }

    @Test
    public void removedAppIsReported() throws Exception {
        UserGuideActivityTest.openHome();
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chess")));
        shadowOf(Looper.getMainLooper()).idle();

        StandInGuest.waitFor(() -> record("deleteApp", "com.example.chess") != null);
        assertEquals(0, events.size());
    }

    private static JsonObject install() {
        return record("newInstallApp", "com.example.weather");
    }

    private static JsonObject record(String key, String packageName) {
        for (JsonObject record : server.realTimeLogs()) {
            if (record.has(key) && packageName.equals(record.get(key).getAsString())) {
                return record;
            }
        }
        return null;
    }
}
