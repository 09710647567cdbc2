package com.wellatro.news.ui.newslist.newstructure.vertical.presentation;

import static com.wellatro.standin.StandInGuest.findText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.movie.detail.NaviChannelActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A movie page's vertical tab lists the questions of its vertical from the news API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailFragmentTest {
    private static NewsApiServer server;
    private ActivityController<NaviChannelActivity> controller;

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

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void verticalTabListsItsQuestions() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NaviChannelActivity.launchActivity(host, "m2");
        controller = Robolectric.buildActivity(NaviChannelActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        NaviChannelActivity page = controller.get();
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tablayout_detail_tabs);
        StandInGuest.waitFor(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        View pager = page.findViewById(R.id.viewpager_navi_detail);
        StandInGuest.waitFor(() -> findText(pager, "Was Harbour Lights filmed at a real lighthouse?") != null);
    }
}
