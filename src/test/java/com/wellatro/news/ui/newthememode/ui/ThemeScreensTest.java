package com.wellatro.news.ui.newthememode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NaviProfilePresenter;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The theme screens: the daily-theme card's hot and my themes, whose hot tab lists the themes the
 * news API stand-in recommends, opens the tapped one and books one into the home group, after
 * which the my tab lists it (with nothing booked it offers to go back to the hot ones); and the
 * profile's theme centre, a page of the hybrid site.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeScreensTest {
    private static NewsApiServer server;
    private HotThemeAndMyThemeActivity themes;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void signIn() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
    }

    private ListView openHotThemes() throws Exception {
        themes = Robolectric.buildActivity(HotThemeAndMyThemeActivity.class, new Intent()).setup().get();
        final ListView list = (ListView) themes.findViewById(R.id.lvRecommendThemes);
        StandInGuest.waitFor(() -> list.getAdapter().getCount() == 2);
        return list;
    }

    @Test
    public void hotThemesListAndOpenTheTappedOne() throws Exception {
        ListView list = openHotThemes();
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Tiny Homes", ((TextView) second.findViewById(R.id.tvThemeTitle)).getText().toString());
        assertEquals("Living well in small spaces", ((TextView) second.findViewById(R.id.tvThemeDesc)).getText().toString());

        // The list drops a tap within 500 ms of the last one.
        SystemClock.sleep(600);
        list.performItemClick(second, 1, 1);
        Intent open = shadowOf(themes).getNextStartedActivity();
        assertEquals(SimpleThemeChannelActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("th2", open.getStringExtra("from_id"));
        assertEquals("Tiny Homes", open.getStringExtra("channelname"));
    }

    @Test
    public void bookedThemeJoinsMyThemes() throws Exception {
        // Booking goes into the home screen's current group.
        UserGuideActivityTest.openHome();
        final ListView list = openHotThemes();
        // The button drops a tap within 500 ms of the last one.
        SystemClock.sleep(600);
        list.getAdapter().getView(1, null, list).findViewById(R.id.btThemeBook).performClick();
        StandInGuest.waitFor(() -> list.getAdapter().getView(1, null, list).findViewById(R.id.btThemeBook).isSelected());
        assertFalse(list.getAdapter().getView(0, null, list).findViewById(R.id.btThemeBook).isSelected());

        ((ViewPager) themes.findViewById(R.id.navi_pager)).setCurrentItem(1);
        final ListView mine = (ListView) themes.findViewById(R.id.lvMyThemes);
        StandInGuest.waitFor(() -> mine.getVisibility() == View.VISIBLE && mine.getAdapter().getCount() == 1);
        assertEquals("Tiny Homes", ((TextView) mine.getAdapter().getView(0, null, mine)
                .findViewById(R.id.tvThemeTitle)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myTabWithNothingBookedLeadsBackToTheHotOnes() throws Exception {
        openHotThemes();
        ViewPager pager = (ViewPager) themes.findViewById(R.id.navi_pager);
        // The bar's second tab
        StandInGuest.tap(((ViewGroup) themes.findViewById(R.id.indicator)).getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        final View empty = themes.findViewById(R.id.llEmptyLayout);
        StandInGuest.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(themes.findViewById(R.id.lvMyThemes).getVisibility() != View.VISIBLE);

        themes.findViewById(R.id.tvGoToDiscover).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void profileOpensTheThemeCentrePage() {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        new NaviProfilePresenter(profile).onClickTheme();
        Intent centre = shadowOf(profile).getNextStartedActivity();
        assertEquals(ThemeCenterActivity.class.getName(), centre.getComponent().getClassName());
        ThemeCenterActivity page = Robolectric.buildActivity(ThemeCenterActivity.class, centre).setup().get();

        YdWebViewFragment web = (YdWebViewFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.content_container).getChildFragmentManager().findFragmentById(R.id.webFragment);
        assertEquals("http://m.news.example/hybrid/app/topic", shadowOf(web.getWebView()).getLastLoadedUrl());
    }
}
