package com.wellatro.news.ui.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The explore page a function card opens: the news API stand-in's channel categories across the
 * top, the first one's channels below; choosing another category loads its channels, and each
 * channel's button tells whether the guest's groups already hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryChannelListActivityTest {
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

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesListTheirChannelsWithTheirBookedState() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        ActivityController<CategoryChannelListActivity> page = Robolectric.buildActivity(
                CategoryChannelListActivity.class, new Intent(home, CategoryChannelListActivity.class)).setup();
        CategoryChannelListActivity explore = page.get();
        final ListView channels = (ListView) explore.findViewById(R.id.listview);
        StandInGuest.waitFor(() -> channels.getAdapter().getCount() == 2);
        View first = channels.getAdapter().getView(0, null, channels);
        assertEquals("Street Food Diaries", text(first, R.id.txtTitle));
        assertEquals(explore.getString(R.string.book), text(first, R.id.btnBook));

        Gallery categories = (Gallery) explore.findViewById(R.id.gallery);
        assertEquals(2, categories.getAdapter().getCount());
        View news = categories.getAdapter().getView(1, null, categories);
        assertEquals("News", text(news, R.id.title));
        categories.performItemClick(news, 1, 0);
        StandInGuest.waitFor(() -> channels.getAdapter().getCount() == 3);
        View headlines = channels.getAdapter().getView(0, null, channels);
        assertEquals("Headlines", text(headlines, R.id.txtTitle));
        assertEquals(explore.getString(R.string.booked), text(headlines, R.id.btnBook));
        // The page stays on the event bus while it is open.
        page.pause().stop().destroy();
    }
}
