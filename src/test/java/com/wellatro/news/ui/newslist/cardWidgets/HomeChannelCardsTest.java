package com.wellatro.news.ui.newslist.cardWidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.interest.InterestManageFragmentTest;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.content.toolbar.ArticleTopChannelTest;
import com.wellatro.news.ui.content.toolbar.view.SimpleContentViewToolBar;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileFragmentTest;
import com.wellatro.news.ui.newslist.cardWidgets.jike.JikeInPopularChannelViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.video.VideoLiveWithSmallImageViewHolder;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.channel.SpecialHomeTabsTest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelFragment;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.video.PlayedVideo;
import com.wellatro.video.VideoManager;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.torbedor.iReader.read.ui.ReadingMenuTest;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home screen's channel cards as a reader uses them: the cross under a story takes it off the
 * list with the reason picked, a picture gallery opens as a gallery in the article screen, a video
 * shows its length and plays in the article screen's video page, whose one back arrow (the video's)
 * leaves it, an FM album's card marks itself chosen, and the Headlines tab draws a short post as the
 * popular channel's post, whose 评论, 分享 and 赞 each do their own job at a finger's touch (the like
 * kept by the server; the post's page shows one back arrow, which leaves it); an article's more
 * button opens its menu, whose share targets and own items each lie in a row and take their touch,
 * and whose 调整字号 gives a size bar that takes the touched size, which the open article's text
 * takes at once, over a 完成 that closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeChannelCardsTest {
    /** The Sports story that only this test takes off its list. */
    private static final String UNWANTED = "Marathon runners train through the frost";

    /** The Headlines channel's short post. */
    private static final String POST = "Kites fill the sky over the north beach";

    /** The Sports channel's video. */
    private static final String VIDEO = "Every goal of the weekend in ninety seconds";

    /** The Technology channel's article, whose page's bar is the title bar (its channel is one the guest has). */
    private static final String PHONE = "A phone that lasts three days on one charge";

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

    @After
    public void forgetDislike() {
        GlobalDataCache.getInstance().mDeletedDocList.remove("d303");
    }

    @Test
    public void crossUnderAStoryTakesItOffTheListAndTellsTheServer() throws Exception {
        NavibarHomeActivity home = openTab(2);
        final RecyclerView list = listShowing(home, "Home side wins the derby two to one");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StandInGuest.waitFor(() -> card(list, UNWANTED) != null);

        card(list, UNWANTED).findViewById(R.id.btnToggle).performClick();
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) reasons.getContentView().findViewById(R.id.main_list);
        View notInterested = choices.getAdapter().getView(0, null, choices);
        assertEquals("不感兴趣", ((TextView) notInterested.findViewById(R.id.title)).getText().toString());
        choices.performItemClick(notInterested, 0, 0);

        assertFalse(reasons.isShowing());
        StandInGuest.waitFor(() -> card(list, UNWANTED) == null && server.dislikeDetail("d303") != null);
        // The story above it stays: back at the list's top, where it lies now that cards have their full height.
        list.scrollToPosition(0);
        StandInGuest.waitFor(() -> card(list, "Home side wins the derby two to one") != null);
    }

    @Test
    public void galleryCardOpensAsAGalleryAndAStoryWithoutAHotCommentShowsNone() throws Exception {
        NavibarHomeActivity home = openTab(2);
        RecyclerView list = listShowing(home, "Ski jumpers take off in the first snow");
        // No comment of the stand-in's is a hot one: the three-picture story shows no comment panel.
        assertFalse(card(list, "Home side wins the derby two to one").findViewById(R.id.shenping_name).isShown());

        // Past the lists' 500 ms guard against double taps.
        SystemClock.sleep(600);
        card(list, "Ski jumpers take off in the first snow").performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Card.PageType.PictureGallery, opened.getSerializableExtra("pageType"));
        assertEquals("d302", ((Card) opened.getSerializableExtra("newsData")).id);
        assertEquals("c3", opened.getStringExtra("channelid"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void videoCardShowsItsLengthAndPlaysInTheVideoPage() throws Exception {
        NavibarHomeActivity home = openTab(2);
        final RecyclerView list = listShowing(home, "Home side wins the derby two to one");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StandInGuest.waitFor(() -> card(list, VIDEO) != null);
        View video = card(list, VIDEO);
        assertEquals(VideoLiveWithSmallImageViewHolder.class, list.getChildViewHolder(video).getClass());
        // 95 seconds, on the picture's corner.
        assertTrue(StandInGuest.findText(video, "01:35").isShown());

        SystemClock.sleep(600);
        video.performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Card.PageType.Video, opened.getSerializableExtra("pageType"));
        VideoLiveCard card = (VideoLiveCard) opened.getSerializableExtra("newsData");
        assertEquals("v304", card.id);
        assertEquals(server.baseUrl() + "videos/v304.mp4", card.videoUrl);

        // The video page plays it in its video row: the mobile-data prompt shows over the row, and
        // a finger on 始终允许 plays it there.
        PlayedVideo.reset();
        ActivityController<NewsActivity> page = Robolectric.buildActivity(NewsActivity.class, opened).setup();
        try {
            StandInGuest.waitFor(() -> PlayedVideo.mobileDataPlay(page.get()) != null);
            Rect row = StandInGuest.inWindow(page.get().findViewById(R.id.content_container).findViewById(R.id.large_image));
            assertTrue(row.contains(StandInGuest.inWindow(PlayedVideo.mobileDataPlay(page.get()))));
            StandInGuest.tap(PlayedVideo.mobileDataPlay(page.get()));
            StandInGuest.waitFor(() -> PlayedVideo.playing() != null);
            assertEquals(server.baseUrl() + "videos/v304.mp4", PlayedVideo.playing());
            assertEquals(row, StandInGuest.inWindow(page.get().findViewById(R.id.video_view_container)));
            // a touch on the playing video shows its controls, with the page's one back arrow
            StandInGuest.tap(page.get().findViewById(R.id.video_view_container));
            assertEquals(page.get().findViewById(R.id.video_back), ArticleTopChannelTest.oneBackArrowLeaves(page.get()));
        } finally {
            page.pause().stop().destroy();
            VideoManager.getInstance().releaseVideoPlayer();
            PlayedVideo.reset();
        }
    }

    @Test
    public void tappedAlbumCardTurnsRedAndSaysTheAudioIsOffline() throws Exception {
        NavibarHomeActivity home = openTab(3);
        RecyclerView list = listShowing(home, "Small Science");
        SystemClock.sleep(600);
        TextView science = (TextView) card(list, "Small Science").findViewById(R.id.title);
        TextView evening = (TextView) card(list, "Stories for the Evening").findViewById(R.id.title);
        int red = home.getResources().getColor(R.color.red_fd4246);

        card(list, "Small Science").performClick();
        assertEquals(red, science.getCurrentTextColor());
        // (the reader's sign-in at start may toast too)
        assertTrue(ShadowToast.showedToast("音频已经下线"));
        assertNull(shadowOf(home).getNextStartedActivity());

        // Another album chosen (past the list's 500 ms guard against double taps) takes the mark.
        SystemClock.sleep(600);
        card(list, "Stories for the Evening").performClick();
        assertEquals(red, evening.getCurrentTextColor());
        assertFalse(red == science.getCurrentTextColor());
    }

    @Test
    public void shortPostOnTheHeadlinesTabIsDrawnAsThePopularChannelsPost() throws Exception {
        final NavibarHomeActivity home = UserGuideActivityTest.openHome();
        View post = headlinesPost(home);
        RecyclerView list = UserGuideActivityTest.homeList(home);
        assertEquals(JikeInPopularChannelViewHolder.class, list.getChildViewHolder(post).getClass());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void headlinesPostsCommentShareAndLikeEachTakeTheirOwnTouch() throws Exception {
        // The app opens its database once a process: a handle an earlier test opened reads that test's file.
        HipuDBUtil.closeDb();
        final NavibarHomeActivity home = UserGuideActivityTest.openHome();
        View post = headlinesPost(home);

        // 评论 opens the post at its comments
        StandInGuest.tap(StandInGuest.findText(post, "评论"));
        Intent opened = InterestManageFragmentTest.nextScreen(home);
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("scroll_to_comment", false));
        // the post's page (短文详情), once its bar is up, shows one back arrow, which leaves it
        ActivityController<NewsActivity> page = Robolectric.buildActivity(NewsActivity.class, opened).setup();
        Object bar = ReflectionHelpers.getField(page.get(), "mToolBarPresenter");
        StandInGuest.waitFor(() -> ReflectionHelpers.getField(bar, "mView") != null);
        assertEquals(page.get().findViewById(R.id.btnBack), ArticleTopChannelTest.oneBackArrowLeaves(page.get()));
        page.pause().stop().destroy();
        // 分享 opens the share sheet, and nothing else
        StandInGuest.tap(StandInGuest.findText(post, "分享"));
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareFragment));
        assertNull(InterestManageFragmentTest.nextScreen(home));
        // 赞 likes the post: its count goes to 1, and the server keeps the like
        StandInGuest.tap(StandInGuest.findText(post, "赞"));
        assertTrue(StandInGuest.findText(post.findViewById(R.id.thumb_up_area), "1") != null);
        assertNull(InterestManageFragmentTest.nextScreen(home));
        StandInGuest.waitFor(() -> HipuDBUtil.getArticleThumbStatus("p101") == HipuDBUtil.ThumbValue.THUMB_UP);
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("no such api"));
        // a touch on the home tab again reloads the list from the server: the post comes again with its like
        final Object liked = ReflectionHelpers.getField(UserGuideActivityTest.homeList(home).getChildViewHolder(post), "card");
        StandInGuest.tap(NaviProfileFragmentTest.bottomTab(home.getWindow().getDecorView(), BottomTabType.HOME_PAGE));
        StandInGuest.waitFor(() -> {
            RecyclerView list = UserGuideActivityTest.homeList(home);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View again = card(list, POST);
            return again != null && ReflectionHelpers.getField(list.getChildViewHolder(again), "card") != liked;
        });
        assertTrue(StandInGuest.findText(headlinesPost(home).findViewById(R.id.thumb_up_area), "1") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void articlesMoreButtonOpensItsMenuWhoseItemsEachTakeTheirTouch() throws Exception {
        ActivityController<NewsActivity> page = phoneArticle();
        try {
            StandInGuest.tap(page.get().findViewById(R.id.more_button));
            View sheet = menu(page.get()).getView();
            // the share targets lie in a row, and so do the article's own items
            ViewGroup targets = sheet.findViewById(R.id.share_groupList);
            ViewGroup items = sheet.findViewById(R.id.other_groupList);
            assertTrue(StandInGuest.inARow(targets.getChildAt(0), targets.getChildAt(1), targets.getChildAt(2)));
            assertTrue(StandInGuest.inARow(items.getChildAt(0), items.getChildAt(1), items.getChildAt(2)));

            // 微信好友 shares to WeChat, which this phone lacks, and closes the menu
            StandInGuest.tap(StandInGuest.findText(targets, "微信好友"));
            assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
            assertNull(menu(page.get()));
            // 刷新 closes the menu
            StandInGuest.tap(page.get().findViewById(R.id.more_button));
            StandInGuest.tap(StandInGuest.findText(menu(page.get()).getView(), "刷新"));
            assertNull(menu(page.get()));
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void articlesFontItemTakesATouchedSizeAndDoneClosesTheSheet() throws Exception {
        int before = FontUtil.getFontSize();
        // local broadcasts an earlier test left queued (Robolectric clears the looper between tests,
        // not LocalBroadcastManager's list; a night-mode switch among them sends the page its own
        // script) go out now, not after the size's
        ReflectionHelpers.callInstanceMethod(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "executePendingBroadcasts");
        ActivityController<NewsActivity> page = phoneArticle();
        try {
            // the article's page is in (the web engine tells its client) and hasn't the biggest size
            WebView web = page.get().mContentView.getWebView();
            web.getWebViewClient().onPageFinished(web, web.getUrl());
            shadowOf(Looper.getMainLooper()).idle();
            String biggest = "HB_setFontSize('f-" + (FontUtil.FONT_SIZE_SUPER_LARGE + 1) + "')";
            assertFalse(shadowOf(web).getLastLoadedUrl().contains(biggest));
            StandInGuest.tap(page.get().findViewById(R.id.more_button));
            StandInGuest.tap(StandInGuest.findText(menu(page.get()).getView(), "调整字号"));
            View sheet = menu(page.get()).getView();
            View selector = sheet.findViewById(R.id.textSizeSelector);
            TextView done = StandInGuest.findText(sheet, "完成");
            // the size bar and 完成 lie on the sheet, inside its window
            View window = sheet.getRootView();
            assertTrue(selector.isShown() && new Rect(0, 0, window.getWidth(), window.getHeight()).contains(StandInGuest.inWindow(done)));
            // the biggest A, the selector's last level, lies 24dp in from its right end
            Rect at = StandInGuest.inWindow(selector);
            float x = at.right - 24 * selector.getResources().getDisplayMetrics().density;
            ReadingMenuTest.tapAt(selector.getRootView(), x, at.centerY());
            StandInGuest.tap(done);
            assertNull(menu(page.get()));
            assertEquals(FontUtil.FONT_SIZE_SUPER_LARGE, FontUtil.getFontSize());
            assertEquals(FontUtil.FONT_SIZE_SUPER_LARGE, SettingsUtil.readInt("font_size"));
            // the open article's page takes it at once
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(web).getLastLoadedUrl().contains(biggest));
        } finally {
            page.pause().stop().destroy();
            FontUtil.setFontSize(before);
            SettingsUtil.writeInt("font_size", before);
        }
    }

    /**
     * The Technology tab's phone article, opened by a touch on its title from the home screen, once
     * its bar is the title bar with the more button (a news article's bar).
     */
    private static ActivityController<NewsActivity> phoneArticle() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        SpecialHomeTabsTest.tapTab(home, "Technology", NormalChannelFragment.class);
        RecyclerView list = listShowing(home, PHONE);
        // Past the lists' 500 ms guard against double taps.
        SystemClock.sleep(600);
        StandInGuest.tap(card(list, PHONE).findViewById(R.id.news_title));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<NewsActivity> page = Robolectric.buildActivity(NewsActivity.class, opened).setup();
        Object bar = ReflectionHelpers.getField(page.get(), "mToolBarPresenter");
        StandInGuest.waitFor(() -> ReflectionHelpers.getField(bar, "mView") instanceof SimpleContentViewToolBar);
        return page;
    }

    /** The page's more menu while it is open, or null. */
    private static ShareFragment menu(NewsActivity page) {
        return (ShareFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareFragment && f.isAdded()).findFirst().orElse(null);
    }

    /** The home screen, its channel tab of that index tapped. */
    private static NavibarHomeActivity openTab(int index) throws Exception {
        final NavibarHomeActivity home = UserGuideActivityTest.openHome();
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) home.findViewById(R.id.navi_tabs)).getChildAt(0);
        tabRow.getChildAt(index).performClick();
        return home;
    }

    /** The list of the home screen that shows a card with that title, once it shows it. */
    private static RecyclerView listShowing(final NavibarHomeActivity home, final String title) throws Exception {
        final RecyclerView[] found = new RecyclerView[1];
        StandInGuest.waitFor(() -> (found[0] = listShowing(home.findViewById(R.id.navi_pager), title)) != null);
        return found[0];
    }

    private static RecyclerView listShowing(View v, String title) {
        if (v instanceof RecyclerView && card((RecyclerView) v, title) != null) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView list = listShowing(((ViewGroup) v).getChildAt(i), title);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Scrolls the home's list to its end until the Headlines post is there (the list shown first
     * may be set up again when the server's answer comes); gives its card.
     */
    private static View headlinesPost(NavibarHomeActivity home) throws Exception {
        StandInGuest.waitFor(() -> {
            RecyclerView list = UserGuideActivityTest.homeList(home);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return card(list, POST) != null;
        });
        return card(UserGuideActivityTest.homeList(home), POST);
    }

    /** The list's item that shows that title, or null. */
    private static View card(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandInGuest.findText(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
