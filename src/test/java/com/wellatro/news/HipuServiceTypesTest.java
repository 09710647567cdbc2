package com.wellatro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.db.SplashDbORMUtil;
import com.wellatro.localapp.download.LocalAppDownloadManager;
import com.wellatro.localapp.download.LocalAppDownloadNotificationMgr;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.extensions.audio.service.AudioPlayerService;
import com.wellatro.news.plugin.DownloadNotificationMgr;
import com.wellatro.news.push.fakedlg.ScreenBroadcastReceiver;
import com.wellatro.news.push.notification.NotificationUtils;
import com.wellatro.news.report.protoc.UserAction;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.webapp.WebAppManager;
import com.wellatro.news.webapp.util.MD5;
import com.wellatro.report.LogOfflineFile;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import wellatro.data.rawlog.online.nano.OnlineLog;

/**
 * HipuService's jobs as their callers start them, each checked by what it shows, keeps or sends.
 */
@RunWith(RobolectricTestRunner.class)
public class HipuServiceTypesTest {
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
        // The file provider keeps the folders of the first test's app a process; each test's app
        // has its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * A returning user's start: the guide screen has the anti-spam report of the sign-in sent at
     * once (110) and logs its page to the offline log, which the hourly alarm sends (70); both
     * reach the log server.
     */
    @Test
    public void startOfASignedInUserSendsItsAntiSpamAndOfflineLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInGuest.signIn();
        InterestNavigator.getInstance().setNewInterestShowed();
        ActivityController<UserGuideActivity> guide = Robolectric.buildActivity(UserGuideActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        try {
            run(startedService(app, 110));
            StandInGuest.waitFor(() -> antiSpamLogins() > 0);

            // The guide's page report was queued on the logic thread before this point.
            CountDownLatch logic = new CountDownLatch(1);
            ThreadUtils.post2Logic(logic::countDown);
            logic.await(5, TimeUnit.SECONDS);
            // The log file sends one upload at a time: an earlier class's upload to its own
            // stand-in (stopped since) may still hold that turn.
            ReflectionHelpers.setField(ReflectionHelpers.getStaticField(LogOfflineFile.class, "mInstance"), "mSendingFile", false);
            AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            app.sendBroadcast(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());
            shadowOf(Looper.getMainLooper()).idle();
            run(startedService(app, 70));
            StandInGuest.waitFor(() -> offlineGuidePageRecords() > 0);
        } finally {
            guide.pause().stop().destroy();
        }
    }

    /**
     * The network comes back while no account is loaded (a process the system started for the
     * broadcast): the saved user data is loaded (40).
     */
    @Test
    public void networkChangeWithoutAnAccountLoadsTheSavedUserData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        GlobalDataCache cache = ReflectionHelpers.getStaticField(GlobalDataCache.class, "mInstance");
        try {
            GlobalDataCache.getInstance().setActiveAccount(new HipuAccount());
            SettingsUtil.writeBoolean("has_new_push", true);
            ReflectionHelpers.setStaticField(GlobalDataCache.class, "mInstance", null);

            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            run(startedService(app, 40));
            assertTrue(GlobalDataCache.getInstance().mbHasNewPush);
        } finally {
            ReflectionHelpers.setStaticField(GlobalDataCache.class, "mInstance", cache);
            GlobalDataCache.getInstance().setActiveAccount(account);
            SettingsUtil.writeBoolean("has_new_push", false);
        }
    }

    /** A push shown with its picture is forgotten once the user swipes it away (2000). */
    @Test
    public void swipedAwayPushIsForgotten() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                    .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage("{\"rid\":\"d102\",\"rtype\":\"news\","
                            + "\"title\":\"Trains\",\"desc\":\"Trains run late\",\"img_url\":\"" + server.baseUrl() + "image/d102.png\"}"))
                    .putExtra(PushMessageReceiver.EXTRA_CLICKED, false));
            shadowOf(Looper.getMainLooper()).idle();
            run(startedService(app, 10));
            StatusBarNotification shown = manager.getActiveNotifications()[0];
            assertTrue(NotificationUtils.getInstance().contains(shown.getId()));

            run(shadowOf(shown.getNotification().deleteIntent).getSavedIntent());
            assertFalse(NotificationUtils.getInstance().contains(shown.getId()));
        } finally {
            manager.cancelAll();
        }
    }

    /**
     * The screen goes off while the audio player runs, with special news due every two hours:
     * the news of the moment pops up over the lock screen (130).
     */
    @Test
    public void screenOffDuringAudioPopsTheNewsOfTheMomentUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsUtil.writeInt("specialNewsInterval", 2);
        ShadowSettings.setCanDrawOverlays(true);
        ReflectionHelpers.setStaticField(ScreenBroadcastReceiver.class, "loading", false);
        ServiceController<AudioPlayerService> player = Robolectric.buildService(AudioPlayerService.class).create();
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            shadowOf(Looper.getMainLooper()).idle();
            run(startedService(app, 130));
            StandInGuest.waitFor(() -> popUp(app) != null);
            assertEquals("Battery life is the headline of this year's models.", popUp(app));
        } finally {
            player.destroy();
            SettingsUtil.writeInt("specialNewsInterval", -1);
        }
    }

    /**
     * A failed update download leaves a notification; its tap downloads the update again (150),
     * and the downloaded package is offered to the installer (140).
     */
    @Test
    public void tapOnAFailedUpdateDownloadsItAgainAndInstallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        SettingsUtil.writeString(SettingsUtil.CLIENT_UPDATE_PKG_URL, server.baseUrl() + "image/update.png");
        // The notifier keeps the notification service of the test that first used it.
        ReflectionHelpers.setStaticField(DownloadNotificationMgr.class, "mgr", null);
        try {
            DownloadNotificationMgr.getInstance().failed();
            run(shadowOf(manager.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent());
            run(startedService(app, 140));
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            manager.cancelAll();
            SettingsUtil.writeString(SettingsUtil.CLIENT_UPDATE_PKG_URL, "");
        }
    }

    /**
     * The local app's download (from its pop-up) fails: the notification's tap tries again (170);
     * a finished one offers its package to the installer (160).
     */
    @Test
    public void localAppDownloadIsRetriedFromItsNotificationAndInstalledWhenDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ReflectionHelpers.setStaticField(LocalAppDownloadNotificationMgr.class, "mgr", null);
        LocalAppDownloadManager downloads = LocalAppDownloadManager.getInstance();
        try {
            // Nothing answers on port 1.
            downloads.download("http://127.0.0.1:1/harbour.apk", null);
            StandInGuest.waitFor(() -> manager.getActiveNotifications().length == 1);
            ShadowToast.reset();
            run(shadowOf(manager.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.showedToast("\u6b63\u5728\u4e3a\u60a8\u4e0b\u8f7d\u8eab\u8fb9APP"));
            StandInGuest.waitFor(() -> !downloads.isDownlading());
            manager.cancelAll();

            downloads.download(server.baseUrl() + "image/harbour.apk", null);
            StandInGuest.waitFor(() -> !downloads.isDownlading());
            // In the background the package waits in a notification; in front it is offered at once.
            Intent installing = manager.getActiveNotifications().length == 1
                    ? shadowOf(manager.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent()
                    : startedService(app, 160);
            assertEquals(160, installing.getIntExtra(HipuService.SERVICE_TYPE, 0));
            run(installing);
            assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        } finally {
            manager.cancelAll();
            new File(app.getFilesDir(), "localapk/harbour.apk").delete();
        }
    }

    /**
     * A splash ad kept from the ad server without its picture: closing the home screen has the
     * picture downloaded (30), once a pending update.
     */
    @Test
    public void closingHomeDownloadsTheKeptSplashAdsPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInGuest.signIn();
        final String picture = server.baseUrl() + "image/splash8802.png";
        SplashDbORMUtil.insertSplashScreenConfigs(SplashScreenConfig.fromJSON(new JSONObject("{\"aid\": 8802, \"template\": 6,"
                + " \"type\": 0, \"start_time\": \"2020-01-01 00:00:00\", \"end_time\": \"2099-12-31 00:00:00\","
                + " \"img_url\": \"" + picture + "\"}")));
        try {
            assertFalse(hasPicture(picture));
            AdvertisementModule.getInstance().resetHasUpdateSplashScreen();
            Robolectric.buildActivity(NavibarHomeActivity.class).setup().pause().stop().destroy();
            run(startedService(app, 30));
            StandInGuest.waitFor(() -> hasPicture(picture));
        } finally {
            // The shipped data has no splash ads: later starts show none.
            SplashDbORMUtil.dropAllSplashData();
        }
    }

    /** Whether the splash pictures kept on the device include the one of the url. */
    private static boolean hasPicture(String url) {
        Map<String, String> kept = new HashMap<>();
        SplashDbORMUtil.getAllSplashImagesMap(kept);
        return kept.containsKey(url) && new File(kept.get(url)).isFile();
    }

    /**
     * The app-open answer names a newer web app archive (hbpack): it is downloaded, checked by its
     * MD5 and unpacked (its page lies in a folder the archive holds no entry for), and the web
     * app's pages come from it (100).
     */
    @Test
    public void newerWebAppNamedAtOpenIsDownloadedAndUnpacked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String archive = server.baseUrl() + "webapp/hybrid.zip";
        MD5 md5 = new MD5();
        try (InputStream in = new URL(archive).openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.write(buffer, n);
            }
        }
        // The manager keeps the app of the test that first used it.
        ReflectionHelpers.setStaticField(WebAppManager.class, "_instance", null);
        try {
            WebAppManager.getInstance().checkUpdate(new JSONObject().put("num", 1).put("name", archive)
                    .put("md5", md5.calculateHash()));
            run(startedService(app, 100));
            StandInGuest.waitFor(() -> WebAppManager.getInstance().getVersion() == 2);
            assertTrue(new File(WebAppManager.getInstance().getWebAppAbsoluteLocation(), "main/index.html").isFile());
        } finally {
            ReflectionHelpers.setStaticField(WebAppManager.class, "_instance", null);
        }
    }

    /** The desk pop-up's text in the windows the app added, or null. */
    private static String popUp(Application app) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windows.getViews()) {
            View content = window.findViewById(R.id.push_content);
            if (content instanceof TextView) {
                return ((TextView) content).getText().toString();
            }
        }
        return null;
    }

    /** The intent of the next HipuService start of the type, the others passed over. */
    private static Intent startedService(Application app, int type) throws Exception {
        final Intent[] found = new Intent[1];
        StandInGuest.waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (HipuService.class.getName().equals(next.getComponent().getClassName())
                        && next.getIntExtra(HipuService.SERVICE_TYPE, 0) == type) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void run(Intent intent) {
        assertNotNull(intent);
        Robolectric.buildService(HipuService.class, intent).create().get().onHandleIntent(intent);
    }

    /** The online records the log server got that report a sign-in to the anti-spam check. */
    private static int antiSpamLogins() throws Exception {
        int n = 0;
        for (byte[] body : server.logPosts("pbonline/")) {
            OnlineLog log = MessageNano.mergeFrom(new OnlineLog(), body);
            if (log.action == 25 && log.antiSpamReport != null && "login".equals(log.antiSpamReport.eventId)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The guide page's entries (action 3001, page 6) in the log files the log server got: each
     * record is its length, its bytes and a 4-byte marker.
     */
    private static int offlineGuidePageRecords() throws Exception {
        int n = 0;
        for (byte[] body : server.logPosts("android/")) {
            ByteBuffer in = ByteBuffer.wrap(body);
            while (in.remaining() >= 8) {
                byte[] record = new byte[in.getInt()];
                in.get(record);
                in.getInt();
                UserAction action = MessageNano.mergeFrom(new UserAction(), record);
                if (action.actionMethod == 3001 && action.actionSource != null && action.actionSource.page == 6) {
                    n++;
                }
            }
        }
        return n;
    }
}
