package com.wellatro.ad.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatro.ad.R;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ad.util.SplashMonitor;
import com.wellatro.news.ui.content.AdHipuWebViewActivity;
import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The launch splash ad of a returning user's start: the launcher screen asks the ad server for
 * its splash ads, fetches the picture of the one to show now and shows it before the home screen;
 * the ad server hears of each view, skip and tap. The ad is kept for the next session.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchSplashAdTest {
    private static NewsApiServer server;
    private ActivityController<UserGuideActivity> launch;

    @BeforeClass
    public static void startServer() throws Exception {
        // The shipped data set has no splash ad: this class's stand-in serves one house ad.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(NewsApiServer.DATA_SET)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("splash_ads", new JsonParser().parse("[{\"aid\": 8801, \"template\": 6, \"type\": 0,"
                + " \"displayType\": 1, \"displayProbability\": 1, \"screen_type\": 0, \"start_time\": \"2020-01-01 00:00:00\","
                + " \"end_time\": \"2099-12-31 00:00:00\", \"image_duration\": 3000,"
                + " \"img_url\": \"image/splash8801.png\", \"click_url\": \"http://127.0.0.1:1/spring-sale\"}]"));
        File file = File.createTempFile("splash-dataset", ".json");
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
        // A returning user: the splash is only for a start with an account.
        StandInGuest.signIn();
        // The ad server's splash settings, as the app keeps them from its open-app answer: the
        // stand-in here answers slower than the app's own budget (250 ms to fetch the ads,
        // 1750 ms more for the picture).
        splashTimes(5000, 10000);
    }

    @After
    public void close() throws Exception {
        ShadowChoreographer.setPaused(false);
        splashTimes(250, 1750);
        launch.pause().stop().destroy();
    }

    private static void splashTimes(int fetch, int waiting) throws Exception {
        AdExperimentConfig.getInstance().readSplashConfig(new JSONObject()
                .put("splash_config", new JSONObject().put("fetch_time", fetch).put("waiting_time", waiting)));
    }

    @Test
    public void returningStartShowsTheSplashAdUntilItsTimeIsUp() throws Exception {
        final int views = reported("view");
        UserGuideActivity guide = launchWithSplashAd();
        // The home screen waits for the ad's 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(guide).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(NavibarHomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The ad server is told the ad was seen.
        StandInGuest.waitFor(() -> reported("view") > views);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void skipGoesHomeAtOnce() throws Exception {
        UserGuideActivity guide = launchWithSplashAd();
        final int skips = reported("skip");
        View skip = splashView(guide, R.id.skipBtn);
        // 跳过 lies inside the window, below the picture; a touch beside it on its bar skips nothing
        Rect window = new Rect(0, 0, guide.getWindow().getDecorView().getWidth(), guide.getWindow().getDecorView().getHeight());
        assertTrue(StandInGuest.inWindow(skip) + " in " + window,
                skip.getHeight() > 0 && window.contains(StandInGuest.inWindow(skip)));
        // the picture takes the window's width
        ImageView picture = (ImageView) splashView(guide, R.id.splashScreenImageView);
        RectF drawn = new RectF(picture.getDrawable().getBounds());
        picture.getImageMatrix().mapRect(drawn);
        int left = StandInGuest.inWindow(picture).left;
        assertEquals(0, left + Math.round(drawn.left));
        assertEquals(window.width(), left + Math.round(drawn.right));
        StandInGuest.tap(splashView(guide, R.id.splashHeader));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(shadowOf(guide).getNextStartedActivity());

        StandInGuest.tap(skip);
        // A frame later, not after the ad's 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(NavibarHomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        StandInGuest.waitFor(() -> reported("skip") > skips);
    }

    @Test
    public void tappedSplashAdOpensItsLandingPageThenHome() throws Exception {
        UserGuideActivity guide = launchWithSplashAd();
        final int clicks = reported("click");
        StandInGuest.tap(splashView(guide, R.id.splashScreenImageView));
        // The app's router starts the ad's web page from its own thread pool.
        Intent landing = null;
        for (int i = 0; i < 100 && landing == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            landing = shadowOf(guide).getNextStartedActivity();
        }
        assertEquals(AdHipuWebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/spring-sale", landing.getStringExtra("url"));
        // The splash's time runs out while the page is open: the home screen waits for its return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(shadowOf(guide).getNextStartedActivity());

        shadowOf(guide).receiveResult(landing, Activity.RESULT_OK, null);
        assertEquals(NavibarHomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        StandInGuest.waitFor(() -> reported("click") > clicks);
    }

    @Test
    public void comingBackAfterHoursShowsTheKeptSplashAdAgain() throws Exception {
        UserGuideActivity guide = launchWithSplashAd();
        StandInGuest.tap(splashView(guide, R.id.skipBtn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(NavibarHomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // The app goes to the background and comes back three hours later (a splash is due again
        // after two).
        launch.pause();
        SplashMonitor.getInstance().mActivityLastDisapperTime = System.currentTimeMillis() - 3 * 3600 * 1000L;
        launch.resume();
        Intent session = shadowOf(guide).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), session.getComponent().getClassName());
        assertEquals(8801L, ((SplashScreenConfig) session.getSerializableExtra("splashConfig")).getAid());
    }

    @Test
    public void homeScreensDrawerShowsTheKeptSplashAd() throws Exception {
        UserGuideActivity guide = launchWithSplashAd();
        StandInGuest.tap(splashView(guide, R.id.skipBtn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The home screen is laid out as usual.
        ShadowChoreographer.setPaused(false);
        ActivityController<NavibarHomeActivity> home = Robolectric.buildActivity(NavibarHomeActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Swiping from the left edge opens the drawer with the kept splash ad, without a time limit.
            swipeRight(home.get().findViewById(com.wellatro.news.R.id.slide_splash_container));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment slide = home.get().getSupportFragmentManager().findFragmentByTag("slide");
            assertTrue(slide instanceof SplashScreenFragment);
            assertEquals(View.VISIBLE, slide.getView().findViewById(R.id.splashScreenImageView).getVisibility());
            assertEquals(View.GONE, slide.getView().findViewById(R.id.splashHeader).getVisibility());
        } finally {
            home.pause().stop().destroy();
        }
    }

    /** A finger drawn from the left edge across the view. */
    private static void swipeRight(View view) {
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, y, 0));
        for (int x = 20; x <= view.getWidth(); x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
    }

    /** How many events of the kind the ad server got for the splash ad. */
    private static int reported(String event) {
        int count = 0;
        for (Map<String, String> log : server.adLogs()) {
            if (event.equals(log.get("event")) && "8801".equals(log.get("aid"))) {
                count++;
            }
        }
        return count;
    }

    /** Starts the app as its launcher does and waits until the splash ad's picture shows. */
    private UserGuideActivity launchWithSplashAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A first run's interest page is drawn at random; it is a screen of its own.
        InterestNavigator.getInstance().setNewInterestShowed();
        // The skip button's countdown runs only as the test's clock goes.
        ShadowChoreographer.setPaused(true);
        launch = Robolectric.buildActivity(UserGuideActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        UserGuideActivity guide = launch.get();
        // The clock goes slowly while the stand-in's answers come.
        for (int i = 0; i < 300 && !splashImageShown(guide); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(50);
        }
        assertTrue(splashImageShown(guide));
        return guide;
    }

    private static boolean splashImageShown(UserGuideActivity guide) {
        View image = splashView(guide, R.id.splashScreenImageView);
        // (and laid out in the window)
        return image != null && image.getVisibility() == View.VISIBLE && image.getHeight() > 0;
    }

    /** A view of the splash the launch screen shows, or null. */
    private static View splashView(UserGuideActivity guide, int id) {
        Fragment shown = guide.getSupportFragmentManager().findFragmentById(R.id.fragment_container1);
        return shown instanceof SplashScreenFragment && shown.getView() != null ? shown.getView().findViewById(id) : null;
    }
}
