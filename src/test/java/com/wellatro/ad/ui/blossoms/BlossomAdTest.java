package com.wellatro.ad.ui.blossoms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.ui.content.AdHipuWebViewActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The blossom ad of the home screen: the ad server sends it with the splash ads of a returning
 * user's start, the app fetches its petals, and a refresh of the home channel it names lets them
 * fall over the screen; a tap opens its landing page.
 */
@RunWith(RobolectricTestRunner.class)
public class BlossomAdTest {
    private static final String PETAL = "image/petal6401.png";
    private static NewsApiServer server;
    private long lastHomeTip;

    @BeforeClass
    public static void startServer() throws Exception {
        // The shipped data set has no home screen ad: this class's stand-in serves a blossom ad for
        // the Headlines channel, after one without pictures for Technology.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(NewsApiServer.DATA_SET)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("home_ads", new JsonParser().parse("{\"blossoms\": [{\"aid\": 6402, \"start_time\": \"2020-01-01 00:00:00\","
                + " \"end_time\": \"2099-12-31 00:00:00\", \"image_urls\": [], \"fromId\": [\"c2\"]},"
                + " {\"aid\": 6401, \"start_time\": \"2020-01-01 00:00:00\","
                + " \"end_time\": \"2099-12-31 00:00:00\", \"image_urls\": [\"" + PETAL + "\"], \"fromId\": [\"-999\"],"
                + " \"click_url\": \"http://127.0.0.1:1/cherry-blossom\"}]}"));
        File file = File.createTempFile("blossom-dataset", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("wellatro.standin.newsapi.data", file.getPath());
        try {
            server = StandInGuest.startServer();
        } finally {
            System.clearProperty("wellatro.standin.newsapi.data");
        }
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void signIn() throws Exception {
        StandInGuest.reset();
        // A returning user: the splash ads (and the home screen's with them) are fetched at its start.
        StandInGuest.signIn();
        lastHomeTip = ReflectionHelpers.getField(PopupTipsManager.getInstance(), "mLastHomePageTime");
    }

    @After
    public void forgetBlossom() {
        // The app keeps a showing blossom, and the time a home screen tip last showed, a process.
        ReflectionHelpers.setStaticField(BlossomHelper.class, "flowerIsShowing", false);
        ReflectionHelpers.setField(AdImpressionManager.getInstance(), "showBlossomThisTime", false);
        ReflectionHelpers.setField(PopupTipsManager.getInstance(), "mLastHomePageTime", lastHomeTip);
    }

    @Test
    public void refreshLetsThePetalsFallAndATapOpensTheLandingPage() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        // The petals are fetched once the splash answer is in.
        final File petal = new File(StorageUtil.getImageCachePath() + "/blossom/"
                + StorageUtil.getImageDigestName(server.baseUrl() + PETAL, 0, null));
        StandInGuest.waitFor(petal::exists);
        final int views = reported("view");

        RefreshLayout list = find(home.findViewById(com.wellatro.news.R.id.navi_pager), RefreshLayout.class);
        list.manualRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        FlowerView blossom = find(home.getWindow().getDecorView(), FlowerView.class);
        assertNotNull(blossom);
        StandInGuest.waitFor(() -> reported("view") > views);

        Object routerContext = StandInGuest.routeFrom(RuntimeEnvironment.getApplication());
        try {
            long now = SystemClock.uptimeMillis();
            blossom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0));
            Intent landing = null;
            for (int i = 0; i < 100 && landing == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
                    if (started.getComponent() != null
                            && AdHipuWebViewActivity.class.getName().equals(started.getComponent().getClassName())) {
                        landing = started;
                    }
                }
            }
            assertNotNull(landing);
            assertEquals("http://127.0.0.1:1/cherry-blossom", landing.getStringExtra("url"));
        } finally {
            StandInGuest.routeFrom(routerContext);
        }
        // The petals are gone once the page opened.
        assertNull(find(home.getWindow().getDecorView(), FlowerView.class));
    }

    /** How many events of the kind the ad server got for the blossom ad. */
    private static int reported(String event) {
        int count = 0;
        for (Map<String, String> log : server.adLogs()) {
            if (event.equals(log.get("event")) && "6401".equals(log.get("aid"))) {
                count++;
            }
        }
        return count;
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
