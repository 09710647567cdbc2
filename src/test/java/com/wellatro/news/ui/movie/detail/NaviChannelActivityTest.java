package com.wellatro.news.ui.movie.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A movie channel's page, opened as a movie navigation item opens it (by channel id): the header
 * shows the movie's facts from the news API stand-in's movie_meta card, and the movie_navigation
 * card gives one tab a column.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviChannelActivityTest {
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
    public void signIn() throws Exception {
        StandInGuest.signIn();
    }

    @Test
    public void moviePageShowsItsFactsAndTabs() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NaviChannelActivity.launchActivity(host, "m1");
        final NaviChannelActivity page = Robolectric.buildActivity(NaviChannelActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final TextView name = (TextView) page.findViewById(R.id.txt_movie_header_name);
        final TabLayout tabs = (TabLayout) page.findViewById(R.id.tablayout_detail_tabs);
        StandInGuest.waitFor(() -> "Night Train".contentEquals(name.getText()) && tabs.getTabCount() == 3);

        assertEquals("8.1分", text(page, R.id.txt_movie_header_score));
        assertEquals("Drama Mystery", text(page, R.id.txt_movie_header_category));
        assertEquals("118分钟", text(page, R.id.txt_movie_header_duration));
        assertEquals("France", text(page, R.id.txt_movie_header_area));
        assertEquals(View.GONE, page.findViewById(R.id.empty_navi_detail).getVisibility());
        assertEquals("Story", tabs.getTabAt(0).getText().toString());
        assertEquals("Cast", tabs.getTabAt(1).getText().toString());
        assertEquals("Headlines", tabs.getTabAt(2).getText().toString());
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
