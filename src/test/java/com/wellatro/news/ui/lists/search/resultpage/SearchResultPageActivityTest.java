package com.wellatro.news.ui.lists.search.resultpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A channel picked in the search opens its result page, which lists the channel's news from the
 * news API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultPageActivityTest {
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
    public void searchedChannelListsItsNews() throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Channel technology = new Channel();
        technology.id = "c2";
        technology.fromId = "t2";
        technology.name = "Technology";
        technology.type = "category";
        ChannelRouter.searchChannel(host, technology);
        Intent intent = shadowOf(host).getNextStartedActivity();
        final SearchResultPageActivity page = Robolectric.buildActivity(SearchResultPageActivity.class, intent).setup().get();
        StandInGuest.waitFor(() -> {
            View decor = page.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 1600);
            return !UserGuideActivityTest.newsTitles(list(decor)).isEmpty();
        });
        assertEquals(Arrays.asList("A phone that lasts three days on one charge", "Open source tools for small offices"),
                UserGuideActivityTest.newsTitles(list(page.getWindow().getDecorView())));
    }

    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
