package com.wellatro.news.ui.newslist.newstructure.channel;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.appfragments.AppGroupNoIconOrSearchFragment;
import com.wellatro.news.ui.navibar.channelsedit.GroupChannelListEditActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.view.BaseBottomTabView;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation.FmChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou.KuaiShouChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaixun.KuaiXunChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local.LocalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.realestate.RealEstateChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.rebang.ReBangChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.stock.StockChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.uncertainlocal.UnCertainLocalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.video.VideoChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.DiscoveryCenterFragment;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.ThemeDiscoverListActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.search.SearchChannelActivity;
import com.wellatro.news.ui.settings.SettingsActivityTest;
import com.wellatro.news.ui.settings.city.presentation.NewCityActivity;
import com.wellatro.news.ui.stock.SearchStockChannelActivity;
import com.wellatro.news.ui.stock.StockThirdPartyInfoActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.wellatro.video.PlayedVideo;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home screen's special tabs: its first, the popular channel (-999), and a channel of each
 * other kind, booked into the home group as the app books one and opened as the app opens the
 * home screen at a channel, each get the page the tab factory makes for their kind, which lists
 * that channel's stories from the news API stand-in; the bottom bar's video tab opens the user's
 * second preset group, the video group, with its videos, which play in the list and pause with
 * the home screen; its short-video tab opens the third, the short-video group, whose clips play
 * on the vine screen, a swipe playing the next, which the channel's next page brings.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialHomeTabsTest {
    private static NewsApiServer server;
    private Channel booked;
    /** The home screen openTab opened at the tab. */
    private NavibarHomeActivity tabHome;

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
    public void unbook() throws Exception {
        server.setBottomBar(null);
        UpdateFlagsUtil.getInstance().setBottomJsonString(null, null);
        BottomTabDataProvider.getInstance().updateBottomTabInfo(BottomTabType.HOME_PAGE);
        // The app keeps the user's groups a process: the channel goes as the app takes one off.
        if (booked != null) {
            GroupDataManager.getInstance().deleteChannel(booked, new GroupDataManager.OnChannelDeleteListener());
            StandInGuest.waitFor(() -> !GroupDataManager.getInstance().isChannelBooked(booked));
        }
    }

    @Test
    public void popularTabIsTheHomeScreensFirstAndListsThePopularStories() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        StandInGuest.waitFor(() -> {
            View page = shownPage(home.getSupportFragmentManager(), PopularChannelFragment.class);
            return page != null && findText(page, "City opens its new riverside park") != null;
        });
    }

    @Test
    public void hotTabListsTheHotStories() throws Exception {
        openTab("-998", "Hot", HotChannelFragment.class, "Ferry fares stay the same next year");
    }

    @Test
    public void localTabListsTheCitysNews() throws Exception {
        openTab("l2", "Harbour Town", LocalChannelFragment.class, "Harbour Town lights its winter tree");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void localTabOfAnUnknownCityListsTheStoriesOfTheCityPicked() throws Exception {
        View page = openTab("l25102", "\u672c\u5730", UnCertainLocalChannelFragment.class, null);
        String hint = page.getResources().getString(R.string.has_no_ip_location);
        StandInGuest.waitFor(() -> findText(page, hint) != null);

        // The user picks the city by hand; the home screen comes back at the tab, now the city's.
        page.findViewById(R.id.select_manual).performClick();
        NewCityActivity picker = Robolectric.buildActivity(NewCityActivity.class,
                shadowOf(tabHome).getNextStartedActivity()).setup().get();
        View cities = picker.getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(cities, "\u676d\u5dde") != null);
        row(findText(cities, "\u676d\u5dde")).performClick();
        StandInGuest.waitFor(picker::isFinishing);
        // The home screen comes back once the groups the switch asked for name the city: one made
        // before keeps the unknown city's page for the channel.
        StandInGuest.waitFor(() -> GroupDataManager.getInstance().getChannelByName("\u676d\u5dde") != null);
        NavibarHomeActivity home = Robolectric.buildActivity(NavibarHomeActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        StandInGuest.waitFor(() -> {
            View city = shownPage(home.getSupportFragmentManager(), LocalChannelFragment.class);
            return city != null && findText(city, "Boats return to the lake for spring") != null;
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myStocksTabAddsAFoundStockAndOpensTheQuotesOfItsRowsAndIndexes() throws Exception {
        // The market's indexes head the user's stocks, each change with one "%"; an index opens
        // its quote page.
        View page = openTab("s1", "My stocks", StockChannelFragment.class, "3120.50");
        assertTrue(findText(page, "+0.40%") != null && findText(page, "-0.20%") != null);
        ((View) findText(page, "3120.50").getParent()).performClick();
        assertEquals("000001", shadowOf(tabHome).getNextStartedActivity().getStringExtra("stock_code"));

        // The user has no stocks yet (the list's own channel is none): its hint opens the stock
        // search, where a found stock is added.
        row(page.findViewById(R.id.empty_hint)).performClick();
        SearchStockChannelActivity search = Robolectric.buildActivity(SearchStockChannelActivity.class,
                shadowOf(tabHome).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.edtKeyword)).setText("rail");
        RecyclerView hints = (RecyclerView) search.findViewById(R.id.hintList);
        StandInGuest.waitFor(() -> {
            hints.measure(0, 0);
            hints.layout(0, 0, 480, 1600);
            return hints.getChildCount() == 1;
        });
        hints.getChildAt(0).findViewById(R.id.stock_add).performClick();
        StandInGuest.waitFor(() -> hints.getChildAt(0).findViewById(R.id.stock_added).getVisibility() == View.VISIBLE);
        search.finish();

        // Back on the tab, the stock is the list's row, with the quote server's figures (those of
        // its quote page), and opens its quote page.
        StandInGuest.waitFor(() -> findText(page, "Harbour Rail") != null
                && "-1.47%".contentEquals(((TextView) row(findText(page, "Harbour Rail")).findViewById(R.id.stock_rate)).getText()));
        assertEquals("5.37", ((TextView) row(findText(page, "Harbour Rail")).findViewById(R.id.stock_value)).getText().toString().trim());
        row(findText(page, "Harbour Rail")).performClick();
        Intent quotes = shadowOf(tabHome).getNextStartedActivity();
        assertEquals(StockThirdPartyInfoActivity.class.getName(), quotes.getComponent().getClassName());
        assertEquals("000200", quotes.getStringExtra("stock_code"));
        // The quote page names the stock and loads its page of figures.
        StockThirdPartyInfoActivity quotePage = Robolectric.buildActivity(StockThirdPartyInfoActivity.class, quotes).setup().get();
        StandInGuest.waitFor(() -> findText(quotePage.getWindow().getDecorView(), "Harbour Rail(sz000200)") != null);
        WebView web = ((YdWebViewFragment) quotePage.getSupportFragmentManager().findFragmentById(R.id.webFragment)).getWebView();
        try (Scanner figures = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            String html = figures.useDelimiter("\\A").next();
            assertTrue(html, html.contains("Harbour Rail (SZ000200)") && html.contains("5.37") && html.contains("-0.08 -1.47%"));
        }
        // Its bar's back arrow lies wholly below the status bar (a phone's 24dp) and leaves it.
        View arrow = SettingsActivityTest.backArrow(quotePage);
        StandInGuest.assertBelowStatusBar(arrow);
        StandInGuest.tap(arrow);
        assertTrue(quotePage.isFinishing());

        // By finger: 编辑 gives the row its delete button, which takes the stock off the list, and
        // 完成 sends that; the groups the app reads from the stand-in at a new start lack it too.
        StandInGuest.tap(page.findViewById(R.id.edit_button));
        StandInGuest.waitFor(() -> "完成".contentEquals(((TextView) page.findViewById(R.id.edit_button)).getText()));
        StandInGuest.tap(row(findText(page, "Harbour Rail")).findViewById(R.id.delete_button));
        StandInGuest.waitFor(() -> findText(page, "Harbour Rail") == null);
        StandInGuest.tap(page.findViewById(R.id.edit_button));
        StandInGuest.waitFor(() -> page.findViewById(R.id.edit_button).isEnabled()
                && "编辑".contentEquals(((TextView) page.findViewById(R.id.edit_button)).getText()));
        GroupDataManager.getInstance().updateGroupsFromServer();
        StandInGuest.waitFor(() -> !ReflectionHelpers.<Boolean>getField(GroupDataManager.getInstance(), "mbLoadingGroups"));
        assertTrue(GroupDataManager.getInstance().getStockChannelList("g181").isEmpty());
        StandInGuest.waitFor(() -> page.findViewById(R.id.empty_hint) != null && findText(page, "Harbour Rail") == null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void fmTabsAlbumRowsShowTheirTitleAboveTheirSourceCountAndDate() throws Exception {
        View page = tapTab(UserGuideActivityTest.openHome(), "FM", FmChannelFragment.class);
        StandInGuest.waitFor(() -> findText(page, "Small Science") != null);
        View title = findText(page, "Small Science");
        View row = (View) title.getParent();
        assertTrue(StandInGuest.inARow(row.findViewById(R.id.source), row.findViewById(R.id.commentCount),
                row.findViewById(R.id.date), row.findViewById(R.id.time)));
        assertTrue(StandInGuest.inWindow(title).bottom <= StandInGuest.inWindow(row.findViewById(R.id.source)).top);
    }

    @Test
    public void shortVideoTabListsItsClips() throws Exception {
        openTab("k1", "Short videos", KuaiShouChannelFragment.class, "A gull steals a chip");
    }

    @Test
    public void flashNewsTabListsItsFlashes() throws Exception {
        openTab("e35878", "Flash", KuaiXunChannelFragment.class, "Snow closes the coast road until noon");
    }

    @Test
    public void housePriceTabListsItsNews() throws Exception {
        openTab("c8", "House prices", RealEstateChannelFragment.class, "House prices by the harbour rise two percent");
    }

    @Test
    public void trendingTabListsWhatIsTrending() throws Exception {
        openTab("t2579244", "Trending", ReBangChannelFragment.class, "Night ferry named after the old keeper");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void videoTabOfTheBottomBarListsTheVideoGroupsVideos() throws Exception {
        NavibarHomeActivity home = tapBottomTab("{\"id\": \"shipin\", \"name\": \"Video\", \"type\": \"group\", \"groupId\": \"g184\"}",
                BottomTabType.VIDEO);
        StandInGuest.waitFor(() -> {
            View page = shownPage(home.getSupportFragmentManager(), VideoChannelFragment.class);
            return page != null && findText(page, "Seals sleep on the slipway") != null;
        });

        // Its 编辑频道 button, at the end of the tab row, opens the video group's channel editor;
        // its 搜索 button, the search.
        View group = shownPage(home.getSupportFragmentManager(), AppGroupNoIconOrSearchFragment.class);
        StandInGuest.tap(group.findViewById(R.id.imv_channel_expand));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupChannelListEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("g184", edit.getStringExtra("group_from_id"));
        StandInGuest.tap(group.findViewById(R.id.search_icon_layout));
        assertEquals(SearchChannelActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Its play button, touched, asks first off Wi-Fi; 始终允许 plays the clip in the list (the
        // card's address comes as written), and with 本月不再提醒 chosen the prompt is not due
        // again this month. An article opened over the home pauses it; back at the
        // home it plays on, and a finger on its card's title opens its page (no share panel, which
        // shows when a clip ends, lies over it).
        PlayedVideo.reset();
        // A ten-minute clip, prepared at once as a short local one is (its preparing is told
        // after it is prepared): it can't end (and stop) on its own while the test waits.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        try {
            View videos = shownPage(home.getSupportFragmentManager(), VideoChannelFragment.class);
            StandInGuest.tap(videos.findViewById(R.id.video_play_button));
            StandInGuest.waitFor(() -> PlayedVideo.mobileDataPlay(home) != null);
            StandInGuest.tap(home.findViewById(R.id.CurrentMonthNoWifiAlert));
            StandInGuest.tap(PlayedVideo.mobileDataPlay(home));
            StandInGuest.waitFor(() -> PlayedVideo.playing() != null);
            assertEquals("videos/tv01.mp4", PlayedVideo.playing());
            assertFalse(VideoManager.getInstance().isNoWifiOverPeriod(home));
            new Instrumentation().callActivityOnPause(home);
            StandInGuest.waitFor(() -> VideoManager.getInstance().isVideoPaused());
            new Instrumentation().callActivityOnResume(home);
            StandInGuest.waitFor(() -> PlayedVideo.playing() != null);
            StandInGuest.tap(findText(videos, "Seals sleep on the slipway"));
            assertEquals(NewsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            VideoManager.getInstance().releaseVideoPlayer();
            PlayedVideo.reset();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void followOnTheVideoTabsCardBooksItsSource() throws Exception {
        NavibarHomeActivity home = tapBottomTab("{\"id\": \"shipin\", \"name\": \"Video\", \"type\": \"group\", \"groupId\": \"g184\"}",
                BottomTabType.VIDEO);
        StandInGuest.waitFor(() -> {
            View page = shownPage(home.getSupportFragmentManager(), VideoChannelFragment.class);
            return page != null && findText(page, "Seals sleep on the slipway") != null;
        });
        // The card's 关注, beside its source Quay Clips, books the account: it turns to 已关注.
        View videos = shownPage(home.getSupportFragmentManager(), VideoChannelFragment.class);
        StandInGuest.tap(findText(videos, "关注"));
        StandInGuest.waitFor(() -> findText(videos, "已关注") != null);
        booked = GroupDataManager.getInstance().getUserChannel("m7115", "g181");
        assertEquals("Quay Clips", booked.name);
    }

    @Test
    public void shortVideoTabOfTheBottomBarListsTheShortVideosAndOneOpensTheVineScreen() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        // The bar drops a tap within 500 ms of its own first selection (by the wall clock).
        Thread.sleep(600);
        bottomTab(home.getWindow().getDecorView(), BottomTabType.SHORT_VIDEO).performClick();
        StandInGuest.waitFor(() -> {
            View page = shownPage(home.getSupportFragmentManager(), KuaiShouChannelFragment.class);
            return page != null && findText(page, "Crabs race the tide") != null
                    && findText(page, "A seal naps on the buoy") != null;
        });

        View clip = findText(shownPage(home.getSupportFragmentManager(), KuaiShouChannelFragment.class), "A seal naps on the buoy");
        while (!(clip.getParent() instanceof RecyclerView)) {
            clip = (View) clip.getParent();
        }
        clip.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VineActivity.class.getName(), opened.getComponent().getClassName());
        // The vine screen pages through the tab's channel from the tapped clip.
        PlayedVideo.reset();
        ActivityController<VineActivity> vine = Robolectric.buildActivity(VineActivity.class, opened).setup();
        try {
            StandInGuest.waitFor(() -> vine.get().getDataList().size() > 1);
            assertEquals(Arrays.asList("sv01", "sv02"), clips(vine.get().getDataList()));
            // It plays the tapped clip (off Wi-Fi once the reader says "play"); a swipe up shows the
            // loading page, which brings the channel's next page, and the next swipe plays its first clip.
            StandInGuest.waitFor(() -> PlayedVideo.mobileDataPlay(vine.get()) != null);
            // (a first visit's swipe hint lies over the page until a touch takes it away)
            StandInGuest.waitFor(() -> vine.get().findViewById(R.id.indicateContainer).isShown());
            StandInGuest.tap(vine.get().findViewById(R.id.indicateContainer));
            StandInGuest.tap(PlayedVideo.mobileDataPlay(vine.get()));
            StandInGuest.waitFor(() -> playing("sv02"));
            RecyclerView pages = vine.get().findViewById(R.id.videoFullList);
            swipeUp(pages);
            StandInGuest.waitFor(() -> clips(vine.get().getDataList()).equals(Arrays.asList("sv01", "sv02", "sv03", "sv04")));
            swipeUp(pages);
            StandInGuest.waitFor(() -> playing("sv03"));
        } finally {
            vine.pause().stop().destroy();
            VideoManager.getInstance().releaseVideoPlayer();
            PlayedVideo.reset();
        }
    }

    /** A finger's quick swipe up the screen. */
    private static void swipeUp(View pages) {
        long t = SystemClock.uptimeMillis();
        float x = pages.getWidth() / 2f;
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
        for (int m = 1; m <= 5; m++) {
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t + m * 10, MotionEvent.ACTION_MOVE, x, 400 - m * 70, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, 50, 0));
    }

    /** The ids of the clips among the vine screen's pages. */
    private static List<String> clips(List<Object> pages) {
        List<String> ids = new ArrayList<>();
        for (Object page : pages) {
            if (page instanceof Card) {
                ids.add(((Card) page).id);
            }
        }
        return ids;
    }

    /** Whether the player plays the clip (through the app's video cache, by an address of its own). */
    private static boolean playing(String clip) {
        IVideoData video = ReflectionHelpers.getField(VideoManager.getInstance(), "mCurrentVideoData");
        return PlayedVideo.playing() != null && clip.equals(video.getVideoDocId());
    }

    @Test
    public void discoveryTabOfTheBottomBarOpensTheCollectionOfEachKindOfCard() throws Exception {
        NavibarHomeActivity home = tapBottomTab("{\"id\": \"zhuti\", \"name\": \"Discover\", \"type\": \"url\"}",
                BottomTabType.THEME);
        // A card of one theme a story (141) lists its stories, as does a card of one theme (144).
        openCollection(home, "Cranes over the quay", "Fog on the breakwater");
        openCollection(home, "Spring tide tonight", "Neap tide next week");
    }

    @Test
    public void youLiaoTabOfTheBottomBarOpensItsPage() throws Exception {
        NavibarHomeActivity home = tapBottomTab("{\"id\": \"youliao\", \"name\": \"Picks\", \"type\": \"group\", \"groupId\": \"g181\"}",
                BottomTabType.YOU_LIAO);
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            shown |= page.getClass() == Fragment.class && page.isAdded() && !page.isHidden();
        }
        assertTrue(shown);
    }

    /** Taps the discovery page's story and waits for the collection it opens to list the other. */
    private static void openCollection(NavibarHomeActivity home, String story, String other) throws Exception {
        View[] shown = new View[1];
        StandInGuest.waitFor(() -> {
            View page = shownPage(home.getSupportFragmentManager(), DiscoveryCenterFragment.class);
            RecyclerView cards = page == null ? null : UserGuideActivityTest.findList(page);
            for (int p = 0; cards != null && p < cards.getAdapter().getItemCount() && shown[0] == null; p++) {
                cards.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
                shown[0] = findText(cards, story);
            }
            return shown[0] != null;
        });
        row(shown[0]).performClick();
        ThemeDiscoverListActivity list = Robolectric.buildActivity(ThemeDiscoverListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        StandInGuest.waitFor(() -> findText(list.getWindow().getDecorView(), other) != null);
    }

    /**
     * Opens the home screen with a bottom bar of home, the given tab and me (the app-open log of
     * a start keeps it for the home screen's next start), and taps its tab of the type.
     */
    private static NavibarHomeActivity tapBottomTab(String tab, BottomTabType type) throws Exception {
        server.setBottomBar(new JsonParser().parse("[{\"id\": \"shouye\", \"name\": \"Home\", \"type\": \"group\", \"groupId\": \"g181\"},"
                + tab + ", {\"id\": \"wode\", \"name\": \"Me\", \"type\": \"mine\", \"groupId\": \"g401\"}]").getAsJsonArray());
        UserGuideActivityTest.openHome();
        StandInGuest.waitFor(() -> UpdateFlagsUtil.getInstance().getBottomList().size() == 3);
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        // The bar drops a tap within 500 ms of its own first selection (by the wall clock).
        Thread.sleep(600);
        bottomTab(home.getWindow().getDecorView(), type).performClick();
        return home;
    }

    /**
     * Books the channel (the stand-in's, by fromId) into the home group, opens the home screen at
     * it, taps its tab, and waits for the page of the given kind to show the text (if any).
     */
    private View openTab(String fromId, String name, Class<? extends Fragment> kind, String text) throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        Channel channel = new Channel();
        channel.id = fromId;
        channel.fromId = fromId;
        channel.name = name;
        GroupDataManager.getInstance().createChannel("g181", channel, "channel_news_list", Integer.MAX_VALUE,
                new GroupDataManager.OnChannelBookListener());
        StandInGuest.waitFor(() -> GroupDataManager.getInstance().isChannelBooked(channel));
        booked = channel;

        NavibarHomeActivity.launchToChannel(home, fromId, true);
        NavibarHomeActivity tabs = Robolectric.buildActivity(NavibarHomeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.navi_tabs)).getChildAt(0);
        StandInGuest.waitFor(() -> tabRow.getChildCount() == 5 && findText(tabRow.getChildAt(4), name) != null);
        tabRow.getChildAt(4).performClick();
        tabHome = tabs;
        StandInGuest.waitFor(() -> {
            View page = shownPage(tabs.getSupportFragmentManager(), kind);
            return page != null && (text == null || findText(page, text) != null);
        });
        return shownPage(tabs.getSupportFragmentManager(), kind);
    }

    /** The list row (a RecyclerView's child) that holds v. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static BaseBottomTabView bottomTab(View v, BottomTabType type) {
        if (v instanceof BaseBottomTabView && ((BaseBottomTabView) v).getBottomTabData() != null
                && ((BaseBottomTabView) v).getBottomTabData().id == type) {
            return (BaseBottomTabView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BaseBottomTabView found = bottomTab(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Touches the home screen's tab of that name as a finger does and waits for its page of that
     * kind, which the pager slides to as the screen draws; returns the page.
     */
    public static View tapTab(NavibarHomeActivity home, String name, Class<? extends Fragment> kind) throws Exception {
        StandInGuest.tap(findText(home.findViewById(R.id.navi_tabs), name));
        View pages = (View) home.findViewById(R.id.navi_pager).getParent();
        int[] at = new int[2];
        StandInGuest.waitFor(() -> {
            pages.draw(new Canvas(Bitmap.createBitmap(pages.getWidth(), pages.getHeight(), Bitmap.Config.ARGB_8888)));
            View page = shownPage(home.getSupportFragmentManager(), kind);
            if (page != null) {
                page.getLocationInWindow(at);
            }
            return page != null && at[0] == 0;
        });
        return shownPage(home.getSupportFragmentManager(), kind);
    }

    /** The view of the shown fragment of that kind, among the manager's fragments and theirs. */
    public static View shownPage(FragmentManager manager, Class<? extends Fragment> kind) {
        for (Fragment f : manager.getFragments()) {
            if (kind.isInstance(f) && f.getView() != null && f.getView().isShown()) {
                return f.getView();
            }
            View inner = f.isAdded() ? shownPage(f.getChildFragmentManager(), kind) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
