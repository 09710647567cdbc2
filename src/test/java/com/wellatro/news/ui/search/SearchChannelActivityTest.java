package com.wellatro.news.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.search.widget.HotSearchView;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The channel search screen, opened from the home screen's top bar against the news API stand-in:
 * a word of one's own lists the channels whose names hold it and, searched, the articles that hold
 * it; a channel found so is booked from its result page into the home group, and its row shows its
 * title and, beside it, its count. Its hot-search block: titled, hidden while it has nothing, and
 * listing the hot channels once they arrive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchChannelActivityTest {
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
    public void topBarSearchFindsChannelsAndArticlesOfOwnWord() throws Exception {
        SearchChannelActivity search = searchFrom(UserGuideActivityTest.openHome(), "headline", "Headlines");
        assertEquals(Arrays.asList("Headlines"), hintNames(search));

        // The bar's 搜索 and 返回 show once, above the page, and take their touches
        View decor = search.getWindow().getDecorView();
        assertEquals(1, StandInGuest.shownCount(decor, "搜索"));
        assertEquals(1, StandInGuest.shownCount(decor, search.getString(R.string.btn_back)));
        StandInGuest.tap(search.findViewById(R.id.btnSearch));
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultPageActivity.class.getName(), intent.getComponent().getClassName());
        final SearchResultPageActivity page = Robolectric.buildActivity(SearchResultPageActivity.class, intent)
                .setup().get();
        // The one article whose summary holds the word.
        StandInGuest.waitFor(() -> StandInGuest.findText(page.getWindow().getDecorView(),
                "A phone that lasts three days on one charge") != null);

        StandInGuest.tap(search.findViewById(R.id.btnBack));
        assertTrue(search.isFinishing());
    }

    @Test
    public void channelBookedFromSearchJoinsTheHomeTabs() throws Exception {
        final NavibarHomeActivity home = UserGuideActivityTest.openHome();
        SearchChannelActivity search = searchFrom(home, "bird", "Birdwatching");
        ((View) StandInGuest.findText(search.findViewById(R.id.hintList), "Birdwatching").getParent()).performClick();
        SearchResultPageActivity page = Robolectric.buildActivity(SearchResultPageActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.bottom_book_channel_btn).performClick();
        StandInGuest.waitFor(() -> StandInGuest.findText(home.findViewById(R.id.navi_tabs), "Birdwatching") != null);
        // The stand-in keeps it in the guest's home group.
        HttpURLConnection info = (HttpURLConnection) new URL(server.baseUrl() + "user/get-info").openConnection();
        info.setRequestProperty("Cookie", GlobalDataCache.getInstance().getCookie());
        try (Scanner body = new Scanner(info.getInputStream(), "UTF-8")) {
            assertTrue(body.useDelimiter("\\A").next().contains("Birdwatching"));
        }
    }

    @Test
    public void sameWordTypedAgainAfterLeavingTheScreenListsItsChannels() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        StandInGuest.tap(home.findViewById(R.id.search_container));
        ActivityController<SearchChannelActivity> page = Robolectric.buildActivity(SearchChannelActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        final SearchChannelActivity search = page.get();
        EditText keyword = (EditText) search.findViewById(R.id.edtKeyword);
        keyword.setText("bird");
        StandInGuest.waitFor(() -> StandInGuest.findText(search.findViewById(R.id.hintList), "Birdwatching") != null);

        page.pause().stop().restart().resume();
        keyword.setText("bird");
        RecyclerView hints = (RecyclerView) search.findViewById(R.id.hintList);
        StandInGuest.waitFor(() -> hints.getAdapter().getItemCount() > 0);
    }

    @Test
    public void foundChannelsRowShowsItsTitleBesideItsCount() throws Exception {
        SearchChannelActivity search = searchFrom(UserGuideActivityTest.openHome(), "bird", "Birdwatching");
        ViewGroup row = (ViewGroup) StandInGuest.findText(search.findViewById(R.id.hintList), "Birdwatching").getParent();

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0) {
                shown.add(((TextView) v).getText().toString());
            }
        }
        assertEquals(Arrays.asList("Birdwatching", "1.2万人订阅"), shown);
        assertTrue(row.findViewById(R.id.txtTitle).getRight() <= row.findViewById(R.id.txtCount).getLeft());
    }

    @Test
    public void hotSearchBlockListsTheHotChannels() {
        SearchChannelActivity activity = Robolectric.buildActivity(SearchChannelActivity.class).setup().get();
        HotSearchView hot = (HotSearchView) activity.findViewById(R.id.hot_search_view);

        hot.setTitle("Hot");
        hot.setData(new ArrayList<Channel>());
        assertEquals(View.GONE, hot.getVisibility());

        List<Channel> channels = new ArrayList<>();
        for (String name : new String[]{"One", "Two", "Three"}) {
            Channel c = new Channel();
            c.name = name;
            channels.add(c);
        }
        hot.setData(channels, 3);
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals("Hot", ((TextView) hot.findViewById(R.id.hot_search_title)).getText().toString());
        // an odd cap rounds down to the even number below it
        assertEquals(2, ((RecyclerView) hot.findViewById(R.id.hot_search_list)).getAdapter().getItemCount());
    }

    @Test
    public void hotSearchRowsLeaveOutNamelessEntriesAndShowSmallHeatAsCounted() {
        SearchChannelActivity activity = Robolectric.buildActivity(SearchChannelActivity.class).setup().get();
        HotSearchView hot = (HotSearchView) activity.findViewById(R.id.hot_search_view);
        List<Channel> channels = new ArrayList<>();
        for (String name : new String[]{"One", "", "Three", "Four"}) {
            Channel c = new Channel();
            c.name = name;
            c.tag = "none";
            c.heatRate = 5;
            channels.add(c);
        }
        hot.setData(channels, 4);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) hot.findViewById(R.id.hot_search_list);
        assertEquals(3, list.getChildCount());
        assertEquals("Three", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        assertEquals("5", ((TextView) list.getChildAt(1).findViewById(R.id.hot_num)).getText().toString());
    }

    /**
     * Taps the home screen's top bar search box (a finger's touch at its centre) and types the
     * word into the search screen that opens; returns once the channels it finds list the hint.
     */
    private static SearchChannelActivity searchFrom(NavibarHomeActivity home, String word, String hint) throws Exception {
        StandInGuest.tap(home.findViewById(R.id.search_container));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchChannelActivity.class.getName(), intent.getComponent().getClassName());
        final SearchChannelActivity search = Robolectric.buildActivity(SearchChannelActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edtKeyword)).setText(word);
        StandInGuest.waitFor(() -> StandInGuest.findText(search.findViewById(R.id.hintList), hint) != null);
        return search;
    }

    private static List<String> hintNames(SearchChannelActivity search) {
        List<String> names = new ArrayList<>();
        ViewGroup hints = (ViewGroup) search.findViewById(R.id.hintList);
        for (int i = 0; i < hints.getChildCount(); i++) {
            names.add(((TextView) hints.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        return names;
    }
}
