package com.wellatro.news.ui.navibar.channelsedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torbedor.iReader.read.ui.ReadingMenuTest;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channel.SpecialHomeTabsTest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local.LocalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.stock.StockChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channelpage.VerticalPageActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.home.ComicChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelFragment;
import com.wellatro.news.ui.search.SearchChannelActivity;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The channel editor, opened from the home screen's channel bar: in edit mode a channel's close
 * button takes it off the home group (the fixed Headlines has none, and a tap on it leaves it); leaving the editor sends the
 * change and the new order to the news API stand-in, and the group then holds what the stand-in
 * keeps. Opened again, the editor offers the channel to add, and a tap books it back after the
 * fixed channel. With six channels, two rows, every channel's item is laid out: the editor goes
 * into edit mode and out of it again, and removes one.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChannelListEditActivityTest {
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
    public void removedChannelLeavesTheHomeGroup() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        final String groupId = CommonBusinessModule.getInstance().currentGroupId;
        assertTrue(names(GroupDataManager.getInstance().getGroupChannelList(groupId)).contains("Sports"));
        home.findViewById(R.id.imv_channel_expand).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        GroupChannelListEditActivity editor = Robolectric.buildActivity(GroupChannelListEditActivity.class, intent)
                .setup().get();

        editor.findViewById(R.id.sortTv).performClick();
        GridView grid = (GridView) editor.findViewById(R.id.channels_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        // A tap on Headlines in edit mode leaves it booked: only a close button takes a channel off.
        View headlines = grid.getChildAt(0);
        int[] at = new int[2];
        headlines.getLocationInWindow(at);
        ReadingMenuTest.tapAt(editor.getWindow().getDecorView(), at[0] + headlines.getWidth() / 2f, at[1] + headlines.getHeight() / 2f);
        View sports = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if ("Sports".contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.channelName)).getText())) {
                sports = grid.getChildAt(i);
            }
        }
        // Headlines, the group's fixed channel, has no close button.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.closeBtn).getVisibility());
        sports.findViewById(R.id.closeBtn).performClick();
        // The close button's zoom-out plays before the channel goes.
        for (int i = 0; i < 20 && names(((GroupChnListEditAdapter) grid.getAdapter()).getItems()).contains("Sports"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(3, ((GroupChnListEditAdapter) grid.getAdapter()).getItems().size());

        editor.onBackPressed();
        StandInGuest.waitFor(() -> !names(GroupDataManager.getInstance().getGroupChannelList(groupId)).contains("Sports"));
        assertEquals(Arrays.asList("Headlines", "Technology", "FM"), names(GroupDataManager.getInstance().getGroupChannelList(groupId)));

        // Opened again, the editor offers the channel among those to add; tapped, it is booked back.
        final GroupChannelListEditActivity again = Robolectric.buildActivity(GroupChannelListEditActivity.class, intent)
                .setup().get();
        final GridView offered = (GridView) again.findViewById(R.id.add_channels_grid);
        StandInGuest.waitFor(() -> offered.getAdapter().getCount() == 1 + OFFERED.size());
        assertEquals("Sports", ((Channel) offered.getAdapter().getItem(0)).name);
        offered.performItemClick(null, 0, 0);
        // It comes after the fixed Headlines, and the stand-in keeps that order.
        GroupChnListEditAdapter booked = (GroupChnListEditAdapter) ((GridView) again.findViewById(R.id.channels_grid)).getAdapter();
        assertEquals(Arrays.asList("Headlines", "Sports", "Technology", "FM"), names(booked.getItems()));
        again.onBackPressed();
        StandInGuest.waitFor(() -> names(GroupDataManager.getInstance().getGroupChannelList(groupId))
                .equals(Arrays.asList("Headlines", "Sports", "Technology", "FM")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void editorOfSixChannelsLeavesEditModeAndRemovesOne() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        book(home, "Birdwatching");
        book(home, "Bird migration");
        home.findViewById(R.id.imv_channel_expand).performClick();
        GroupChannelListEditActivity editor = Robolectric.buildActivity(GroupChannelListEditActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView sort = (TextView) editor.findViewById(R.id.sortTv);
        GridView grid = (GridView) editor.findViewById(R.id.channels_grid);
        assertEquals(6, grid.getAdapter().getCount());

        StandInGuest.tap(sort);
        sort.performClick();
        assertEquals("排序", sort.getText().toString());

        sort.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(5).findViewById(R.id.closeBtn).performClick();
        for (int i = 0; i < 20 && grid.getAdapter().getCount() == 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(5, grid.getAdapter().getCount());
        sort.performClick();
        assertEquals("排序", sort.getText().toString());
        // The bar's close button, the only one the editor shows, lies wholly below the status bar and closes it.
        View bar = editor.findViewById(R.id.base_toolbar_container);
        View close = StandInGuest.findText(bar, editor.getString(R.string.btn_close));
        StandInGuest.assertBelowStatusBar(close);
        StandInGuest.tap(close);
        assertTrue(editor.isFinishing());
    }

    /** Books the channel from the home screen's search, as a user does from its result page. */
    private static void book(final NavibarHomeActivity home, final String name) throws Exception {
        home.findViewById(R.id.top_info_bar).findViewById(R.id.txtSearch).performClick();
        final SearchChannelActivity search = Robolectric.buildActivity(SearchChannelActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.edtKeyword)).setText(name);
        StandInGuest.waitFor(() -> StandInGuest.findText(search.findViewById(R.id.hintList), name) != null);
        ((View) StandInGuest.findText(search.findViewById(R.id.hintList), name).getParent()).performClick();
        SearchResultPageActivity page = Robolectric.buildActivity(SearchResultPageActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // Past the book button's guard against double taps, which reads the wall clock: the
        // earlier book's tap may be less than its 500 ms of real time ago.
        Thread.sleep(600);
        page.findViewById(R.id.bottom_book_channel_btn).performClick();
        StandInGuest.waitFor(() -> StandInGuest.findText(home.findViewById(R.id.navi_tabs), name) != null);
    }

    /** The channels of other kinds the editor offers, and the page kind each tab gets. */
    private static final List<String> OFFERED = Arrays.asList("Comics", "My stocks", "Harbour Town", "TV", "Q&A");

    @Test
    public void offeredComicStocksLocalTvAndQaChannelsAreBookedByTapsAndOpenTheirTabs() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        final String groupId = CommonBusinessModule.getInstance().currentGroupId;
        home.findViewById(R.id.imv_channel_expand).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        GroupChannelListEditActivity editor = Robolectric.buildActivity(GroupChannelListEditActivity.class, intent)
                .setup().get();
        GridView offered = (GridView) editor.findViewById(R.id.add_channels_grid);
        StandInGuest.waitFor(() -> offered.getAdapter().getCount() == OFFERED.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < OFFERED.size(); i++) {
            shown.add(((Channel) offered.getAdapter().getItem(i)).name);
        }
        assertEquals(OFFERED, shown);
        for (int i = 0; i < OFFERED.size(); i++) {
            offered.performItemClick(null, 0, 0);
        }
        editor.onBackPressed();
        StandInGuest.waitFor(() -> names(GroupDataManager.getInstance().getGroupChannelList(groupId)).containsAll(OFFERED));

        // Each booked channel is a tab of the home screen, which opens its own kind of page.
        NavibarHomeActivity tabs = UserGuideActivityTest.openHome();
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.navi_tabs)).getChildAt(0);
        Object[][] pages = {{"Comics", ComicChannelFragment.class}, {"My stocks", StockChannelFragment.class},
                {"Harbour Town", LocalChannelFragment.class}, {"TV", MiguTvChannelFragment.class},
                {"Q&A", NormalChannelFragment.class}};
        try {
            for (Object[] page : pages) {
                StandInGuest.waitFor(() -> StandInGuest.findText(tabRow, (String) page[0]) != null);
                View tab = StandInGuest.findText(tabRow, (String) page[0]);
                while (tab.getParent() != tabRow) {
                    tab = (View) tab.getParent();
                }
                tab.performClick();
                @SuppressWarnings("unchecked")
                Class<? extends Fragment> kind = (Class<? extends Fragment>) page[1];
                StandInGuest.waitFor(() -> SpecialHomeTabsTest.shownPage(tabs.getSupportFragmentManager(), kind) != null);
            }
            // The Q&A tab lists a question of each Q&A vertical, whose "more questions" opens that vertical's list.
            String[][] verticals = {{"When should tulip bulbs go in the ground?", "How often should a potted fern be watered?"},
                    {"What tyre pressure suits city riding?", "Which lock keeps a bike safe overnight?"},
                    {"Was Harbour Lights filmed at a real lighthouse?", "Was Harbour Lights filmed at a real lighthouse?"}};
            for (String[] vertical : verticals) {
                questionCard(tabs, vertical[0]).findViewById(R.id.moreQuestion).performClick();
                View list = Robolectric.buildActivity(VerticalPageActivity.class, shadowOf(tabs).getNextStartedActivity())
                        .setup().get().getWindow().getDecorView();
                StandInGuest.waitFor(() -> StandInGuest.findText(list, vertical[1]) != null);
            }
        } finally {
            // The app keeps the user's groups a process: the channels go as the app takes one off.
            for (Channel c : new ArrayList<>(GroupDataManager.getInstance().getGroupChannelList(groupId))) {
                if (OFFERED.contains(c.name)) {
                    GroupDataManager.getInstance().deleteChannel(c, new GroupDataManager.OnChannelDeleteListener());
                    StandInGuest.waitFor(() -> !GroupDataManager.getInstance().isChannelBooked(c));
                }
            }
        }
    }

    /**
     * Books a channel the editor offers by touches from the home screen's channel bar: its item in
     * the offered grid, then its item among the booked, which opens the home screen at its tab;
     * returns that screen. {@link #unbook} takes the channel off again.
     */
    public static NavibarHomeActivity bookOfferedByTaps(NavibarHomeActivity home, String name) throws Exception {
        StandInGuest.tap(home.findViewById(R.id.imv_channel_expand));
        GroupChannelListEditActivity editor = Robolectric.buildActivity(GroupChannelListEditActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View offered = editor.findViewById(R.id.add_channels_grid);
        StandInGuest.waitFor(() -> StandInGuest.findText(offered, name) != null);
        StandInGuest.tap(StandInGuest.findText(offered, name));
        View booked = editor.findViewById(R.id.channels_grid);
        StandInGuest.waitFor(() -> StandInGuest.findText(booked, name) != null);
        StandInGuest.tap(StandInGuest.findText(booked, name));
        StandInGuest.waitFor(editor::isFinishing);
        return Robolectric.buildActivity(NavibarHomeActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    /** Takes the booked channel of that name off, as the app does (it keeps the user's groups a process). */
    public static void unbook(String name) throws Exception {
        Channel channel = GroupDataManager.getInstance().getChannelByName(name);
        if (channel != null) {
            GroupDataManager.getInstance().deleteChannel(channel, new GroupDataManager.OnChannelDeleteListener());
            StandInGuest.waitFor(() -> !GroupDataManager.getInstance().isChannelBooked(channel));
        }
    }

    /** The card of the question on the home screen's shown Q&A tab, scrolled into view. */
    private static View questionCard(NavibarHomeActivity home, String question) throws Exception {
        View[] card = new View[1];
        StandInGuest.waitFor(() -> {
            View page = SpecialHomeTabsTest.shownPage(home.getSupportFragmentManager(), NormalChannelFragment.class);
            RecyclerView list = page == null ? null : UserGuideActivityTest.findList(page);
            for (int p = 0; list != null && p < list.getAdapter().getItemCount() && card[0] == null; p++) {
                list.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
                card[0] = StandInGuest.findText(list, question);
            }
            return card[0] != null;
        });
        View v = card[0];
        while (v.findViewById(R.id.moreQuestion) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static List<String> names(List<Channel> channels) {
        List<String> names = new ArrayList<>();
        for (Channel c : channels) {
            names.add(c.name);
        }
        return names;
    }
}
