package com.wellatro.news.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.PagerTab.PagerSlidingTabStrip;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The launcher: the manifest's launch intent opens the guide screen, which (a guest account made
 * at the news API stand-in, no splash ad for a first start) goes on to the home screen; the home
 * screen shows the guest's channels, and its first channel's page lists that channel's news.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGuideActivityTest {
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
    public void resetNetwork() {
        StandInGuest.reset();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void launcherOpensAndReachesHome() throws Exception {
        NavibarHomeActivity home = openHome();
        assertFalse(home.isFinishing());
        // The guest's home group from user/get-info: one tab a channel, each page a news list.
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) home.findViewById(R.id.navi_tabs)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i).findViewById(R.id.navi_title)).getText().toString());
        }
        assertEquals(Arrays.asList("Headlines", "Technology", "Sports", "FM"), names);
        // The first channel's page lists the stand-in's headlines, newest first.
        assertEquals(Arrays.asList("City opens its new riverside park", "Morning trains run on the winter timetable",
                "Library extends its opening hours"), newsTitles(homeList(home)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void firstStartWithALateGuestLoginShowsTheFirstChannelsNews() throws Exception {
        // A first start: no account and no groups kept from an earlier test's guest.
        GlobalDataCache.getInstance().setActiveAccount(new HipuAccount());
        GlobalDataCache.reset();
        server.setLoginDelay(5000);
        try {
            NavibarHomeActivity home = openHome();
            // The page was made before the guest's home group came; the group's news rows show.
            assertEquals(Arrays.asList("City opens its new riverside park", "Morning trains run on the winter timetable",
                    "Library extends its opening hours"), newsTitles(homeList(home)));
        } finally {
            server.setLoginDelay(0);
        }
    }

    /**
     * Opens the app as its launcher does and goes on to the home screen, once its first news list
     * has the first channel's cards. Needs the news API stand-in set as wellatro.api.server.
     */
    public static NavibarHomeActivity openHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UserGuideActivity.class.getName(), launch.getComponent().getClassName());
        return openHome(launch);
    }

    /** Opens the guide screen as start (the launcher's intent, or a sign-off's) starts it and goes on as openHome(). */
    public static NavibarHomeActivity openHome(Intent start) throws Exception {
        // A first run's interest page is drawn at random; it is a screen of its own.
        InterestNavigator.getInstance().setNewInterestShowed();

        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A returning user's start first waits for the splash ad's fetch (none comes from the stand-in)
        Intent next = shadowOf(guide).getNextStartedActivity();
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            next = shadowOf(guide).getNextStartedActivity();
        }
        assertEquals(NavibarHomeActivity.class.getName(), next.getComponent().getClassName());

        NavibarHomeActivity home = Robolectric.buildActivity(NavibarHomeActivity.class, next).setup().get();
        for (int i = 0; i < 600 && (homeList(home) == null || newsTitles(homeList(home)).isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        return home;
    }

    /** The news list on the home screen's current channel page. */
    public static RecyclerView homeList(NavibarHomeActivity home) {
        return findList(home.findViewById(R.id.navi_pager));
    }

    /** The titles of the news cards the list shows, top down. */
    public static List<String> newsTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.news_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    public static RecyclerView findList(View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
