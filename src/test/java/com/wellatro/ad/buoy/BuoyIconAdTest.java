package com.wellatro.ad.buoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatro.ad.R;
import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.news.ui.content.AdHipuWebViewActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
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
 * The buoy icon ad of the home screen: the ad server sends it with the splash ads of a returning
 * user's start, the app fetches its picture and floats it at the foot of the home channels; a tap
 * opens its landing page, its cross takes it away and tells the ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class BuoyIconAdTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The shipped data set has no home screen ad: this class's stand-in serves one buoy icon.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(NewsApiServer.DATA_SET)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("home_ads", new JsonParser().parse("{\"buoys\": [{\"aid\": 6501, \"template\": 28,"
                + " \"startTime\": 1577836800000, \"expireTime\": 4102444800000, \"title\": \"Winter market\","
                + " \"image\": \"image/buoy6501.png\", \"click_url\": \"http://127.0.0.1:1/market\"}]}"));
        File file = File.createTempFile("buoy-dataset", ".json");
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
    }

    @After
    public void forgetBuoyAd() {
        // The app keeps the buoy ad to show, and when the user last closed one, a process.
        BuoyAdManager.getInstance().clear();
        AdImpressionManager impressions = AdImpressionManager.getInstance();
        ReflectionHelpers.<SharedPreferences>getField(impressions, "mPreference").edit().remove("buoy_close_ts").commit();
        ReflectionHelpers.setField(impressions, "mbBuyoAdIsOnging", false);
    }

    @Test
    public void buoyIconOpensItsLandingPage() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        ViewGroup buoy = buoy(home);
        assertNotNull(buoy.findViewById(R.id.ad_image));

        Object routerContext = StandInGuest.routeFrom(RuntimeEnvironment.getApplication());
        try {
            buoy.findViewById(R.id.ad_image).performClick();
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
            assertEquals("http://127.0.0.1:1/market", landing.getStringExtra("url"));
        } finally {
            StandInGuest.routeFrom(routerContext);
        }
    }

    @Test
    public void crossTakesTheBuoyIconAwayAndTellsTheAdServer() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        ViewGroup buoy = buoy(home);
        buoy.findViewById(R.id.ad_close).performClick();
        final ViewGroup container = (ViewGroup) home.findViewById(com.wellatro.news.R.id.float_navi_wnd_content);
        assertEquals(0, container.getChildCount());
        StandInGuest.waitFor(() -> reported("close") > 0);
    }

    /** The buoy icon floating at the foot of the home screen, once its picture is in. */
    private static ViewGroup buoy(NavibarHomeActivity home) throws Exception {
        final ViewGroup container = (ViewGroup) home.findViewById(com.wellatro.news.R.id.float_navi_wnd_content);
        StandInGuest.waitFor(() -> container.getChildCount() > 0);
        return (ViewGroup) container.getChildAt(0);
    }

    /** How many events of the kind the ad server got for the buoy ad. */
    private static int reported(String event) {
        int count = 0;
        for (Map<String, String> log : server.adLogs()) {
            if (event.equals(log.get("event")) && "6501".equals(log.get("aid"))) {
                count++;
            }
        }
        return count;
    }
}
