package com.wellatro.news.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.search.widget.HotSearchView;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.io.Serializable;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search screen's hot words come from the news API stand-in; the full hot-word list shows
 * them ranked, and picking one records it first in the search history, opens its search and
 * hands where the search came from back to the search screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HotSearchActivityTest {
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
    public void pickingAHotWordSearchesItAndRecordsIt() throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchChannelActivity.launchSearchActivity(host, null, "search", "unknownfromshort", null, false, 1, 1);
        Intent searchIntent = shadowOf(host).getNextStartedActivity();
        SearchChannelActivity search = Robolectric.buildActivity(SearchChannelActivity.class, searchIntent).setup().get();
        final RecyclerView hot = (RecyclerView) ((HotSearchView) search.findViewById(R.id.hot_search_view))
                .findViewById(R.id.hot_search_list);
        StandInGuest.waitFor(() -> hot.getAdapter().getItemCount() == 4);

        // The hot list's title opens the whole list.
        search.findViewById(R.id.hot_search_title).performClick();
        Intent hotIntent = shadowOf(search).getNextStartedActivity();
        HotSearchActivity hotSearch = Robolectric.buildActivity(HotSearchActivity.class, hotIntent).setup().get();
        RecyclerView list = (RecyclerView) hotSearch.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // The channel with the most articles ranks first.
        assertEquals("Sports", ((TextView) list.getChildAt(0).findViewById(R.id.hot_search_title)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.index)).getText().toString());

        list.getChildAt(1).performClick();
        List<Serializable> history = SearchUtil.getSearchHistoryList(1);
        assertEquals("Headlines", ((Channel) history.get(0)).name);
        Intent opened = shadowOf(hotSearch).getNextStartedActivity();
        assertEquals(com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity.class.getName(),
                opened.getComponent().getClassName());

        hotSearch.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(hotSearch).getResultCode());
        assertEquals("hot", shadowOf(hotSearch).getResultIntent().getStringExtra("actionSource"));
    }
}
