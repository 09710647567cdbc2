package com.wellatro.ad.ui.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.FloatingDbORMUtil;
import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.news.ui.content.AdHipuWebViewActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.appfragments.NaviChannelFragment;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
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
 * The floating ad of the home screen: the ad server sends it with the splash ads of a returning
 * user's start, the app fetches its picture, and a refresh of a home channel's list shows it over
 * the screen; its picture opens its landing page, its cross closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingAdTest {
    private static NewsApiServer server;
    private long lastHomeTip;

    @BeforeClass
    public static void startServer() throws Exception {
        // The shipped data set has no home screen ad: this class's stand-in serves one floating ad.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(NewsApiServer.DATA_SET)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Each floats once a day: one for each test.
        String ad = "{\"aid\": %d, \"template\": 17, \"startTime\": 1577836800000, \"expireTime\": 4102444800000,"
                + " \"title\": \"Lantern festival tickets\", \"image\": \"image/floating%d.png\","
                + " \"click_url\": \"http://127.0.0.1:1/lanterns\"}";
        data.add("home_ads", new JsonParser().parse("{\"floatingads\": [" + String.format(ad, 6301, 6301) + ", "
                + String.format(ad, 6302, 6302) + "]}"));
        File file = File.createTempFile("floating-dataset", ".json");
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
    public void forgetFloatingAd() {
        // The app keeps the ads that may float, when one last floated and when a home screen tip
        // last showed, a process.
        FloatingAdHelper.closeComponentViews();
        ReflectionHelpers.<List<?>>getStaticField(FloatingAdHelper.class, "mFloatingAdMap").clear();
        AdImpressionManager impressions = AdImpressionManager.getInstance();
        ReflectionHelpers.<SharedPreferences>getField(impressions, "mPreference").edit()
                .remove("ad_floating").remove("ad_show_floating_count_per_day").commit();
        ReflectionHelpers.setField(impressions, "showFloatingCount", 0);
        ReflectionHelpers.setField(PopupTipsManager.getInstance(), "mLastHomePageTime", lastHomeTip);
    }

    @Test
    public void refreshShowsTheFloatingAdWhosePictureOpensItsLandingPage() throws Exception {
        final int views = reported("view");
        NavibarHomeActivity home = homeWithFloatingAd();
        View ad = floatingAd(home);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_floating_image).getVisibility());
        StandInGuest.waitFor(() -> reported("view") > views);

        Object routerContext = StandInGuest.routeFrom(RuntimeEnvironment.getApplication());
        try {
            ad.findViewById(R.id.ad_floating_image).performClick();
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
            assertEquals("http://127.0.0.1:1/lanterns", landing.getStringExtra("url"));
        } finally {
            StandInGuest.routeFrom(routerContext);
        }
        // The ad is gone once its page opened.
        assertFalse(FloatingAdHelper.isFloatingAdShowing());
    }

    @Test
    public void crossClosesTheFloatingAd() throws Exception {
        NavibarHomeActivity home = homeWithFloatingAd();
        View ad = floatingAd(home);
        ad.findViewById(R.id.ad_floating_close).performClick();
        assertFalse(FloatingAdHelper.isFloatingAdShowing());
        assertTrue(floatingAdOrNull(home) == null);
    }

    /**
     * The app started as its launcher does, on to the home screen; the floating ad's picture is
     * fetched, and the home list pulled down once more.
     */
    private static NavibarHomeActivity homeWithFloatingAd() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        // The splash answer's ads are kept off the main thread.
        StandInGuest.waitFor(() -> aids(FloatingDbORMUtil.getInstance().retrieveAllAdCards()));
        // Home screens that earlier tests left open (all run in one process) would take the ad: only
        // this test's hears of it.
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            if (subscriber instanceof NaviChannelFragment && ((NaviChannelFragment) subscriber).getActivity() != home) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        RefreshLayout list = find(home.findViewById(com.wellatro.news.R.id.navi_pager), RefreshLayout.class);
        // The first refresh finds no picture yet and fetches it.
        list.manualRefresh();
        StandInGuest.waitFor(() -> aids(FloatingDbORMUtil.getInstance().retrieveAdCardCouldShowNow()));
        StandInGuest.waitFor(() -> {
            list.manualRefresh();
            return floatingAdOrNull(home) != null;
        });
        return home;
    }

    private static boolean aids(List<AdvertisementCard> cards) {
        if (cards != null) {
            for (AdvertisementCard card : cards) {
                if (card.getAid() == 6301) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View floatingAd(NavibarHomeActivity home) {
        View ad = floatingAdOrNull(home);
        assertNotNull(ad);
        return ad;
    }

    /** The floating ad over the home screen, or null. */
    private static View floatingAdOrNull(NavibarHomeActivity home) {
        View image = home.getWindow().getDecorView().findViewById(R.id.ad_floating_image);
        return image == null ? null : (View) image.getParent().getParent();
    }

    /** How many events of the kind the ad server got for the floating ads. */
    private static int reported(String event) {
        int count = 0;
        for (Map<String, String> log : server.adLogs()) {
            if (event.equals(log.get("event")) && String.valueOf(log.get("aid")).matches("630[12]")) {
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
