package com.wellatro.news.ui.newslist.cardWidgets;

import static com.wellatro.news.ui.newslist.cardWidgets.CardChannels.holderOf;
import static com.wellatro.news.ui.newslist.cardWidgets.CardChannels.list;
import static com.wellatro.news.ui.newslist.cardWidgets.CardChannels.tappable;
import static com.wellatro.news.ui.newslist.cardWidgets.CardChannels.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.iReader.ui.fragment.NovelsTab;
import com.wellatro.news.R;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.web.YdContentWebView;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.PushNewsListPageActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's card channel c_cards_b, opened as a link opens a channel's page: every kind of
 * card its list carries is drawn by its own holder with its own data (the server's ctype, dtype
 * and display scope pick the card class, the card class and its display type the holder); a tap
 * on a card opens its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class CardShelfChannelTest {
    private static NewsApiServer server;
    private final List<ActivityController<SingleNormalChannelPageActivity>> screens = new ArrayList<>();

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
    public void closeScreens() {
        for (ActivityController<SingleNormalChannelPageActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void everyCardIsDrawnByItsHolderWithItsDataAndATapOpensItsOwnPage() throws Exception {
        View page = open();
        Map<String, String> drawn = drawnCards(page);

        // holder -> a text of its card's own data ("" where the card draws only pictures or a
        // page of its own)
        String[][] expected = {
                {"NewsForPushListSmallImageViewHolder", "Night trains return to the coast line"},
                {"NewsLikeJikeViewHolder", "A kettle that whistles a tune"},
                // a flash news list is drawn as one card of its documents
                {"KuaiXunGroupViewHolder", "Ferries run on the winter timetable"},
                {"NovelCardNormalViewHolder", "Ida Moss"},
                {"NovelPromotionCardViewHolder", "Read The Salt Road free"},
                {"OlympicGoldCardViewHolder", "[3][2][1]"},
                {"OlympicTallyCardViewHolder", "Finland"},
                {"PkViewHolder", "Keep it open"},
                {"PhoneOfferViewHolder", "6.1 inch screen"},
                {"QAListViewHolder", "How do I descale a kettle?"},
                {"QihuSearchCardViewHolder", "Tide tables for the north harbour"},
                // a quick news card gets a date card above it
                {"QuickNewsDateCardViewHolder", "2026"},
                {"QuickNewsCardViewHolder", "Snow closes the mountain pass until noon."},
                {"ReBangCardViewHolder", "Lighthouse reopens to visitors"},
                {"RecommendChannelListCardViewHolder", "Birdwatching"},
                {"RecommendWeMediaCardViewHolder", "Harbour Town Daily"},
                {"RecommendedAppsInHorizontalCardViewHolder", "Trail Maps"},
                {"RelatedChannelCardViewHolder", "Birdwatching"},
                {"ReminderViewHolder", "Never miss the ferry times"},
                {"SearchResultWeMediaViewHolder", "Harbour Town Daily"},
                {"SearchWeMediaFollowListViewHolder", "Quay repairs finish early"},
                {"SearchWeMediaFollowViewHolder", "Gull Gazette"},
                {"SmallWeatherViewHolder", "Good"},
                {"StockIndexCardViewHolder", "Isles Mid"},
                {"StockMarketCardViewHolder", ""},
                {"SubscribedWemediaCardViewHolder", "Harbour Town Daily"},
                {"SuicideHelpViewHolder", ""},
                {"TemplateViewHolder2", "Two-picture template"},
                {"TemplateViewHolder3", "A short line under it"},
                {"TemplateComplexHorizontalViewHolder", "Weekend picks"},
                {"TemplateViewHolder1", "One-line template"},
                {"TestingCardViewHolder", "Which coast walk suits you?"},
                // the theme channel's, the user's and the we-media account's short posts
                {"JikePicViewHolder", "Fog over the bay this morning"},
                {"JikePicViewHolder", "Saw a seal by the slipway"},
                {"JikePicViewHolder", "The harbour at dawn, in one line"},
                // with their author above them
                {"JikePicViewHolder", "Dockside Dora"},
                {"JikePicViewHolder", "[Harbour Town Daily]"},
                {"ThemeDiscoverListViewHolder", "A theme of 12 stories"},
                {"ThemeHorizontalSelectCardViewHolder", "Pick a theme"},
                {"ThemeItemListViewHolder", "Night markets"},
                {"ThemeRecommendedDailyCardViewHolder", "Sea glass hunters share their finds"},
                {"ThemeViewHolder", "I swim every day until March!"},
                {"TomorrowWeatherCardViewHolder", "Light rain"},
                // a user's joke and a we-media account's joke
                {"JokeCardViewHolder", "Slipway Sam"},
                {"JokeCardViewHolder", "The tide went out and never texted back."},
                {"VideoLiveForJikeViewHolder", "Waves at the breakwater"},
                {"VideoCardViewHolder", "How nets are mended"},
                {"WeMediaBannerViewHolder", ""},
                {"WeMediaFollowViewHolder", ""},
                {"WeMediaNavigationViewHolder", ""},
                // a we-media account's story gets its account's header above it
                {"WeMediaHeaderCardViewHolder", "Harbour Town Daily"},
                {"NewsNoImageViewHolder", "Fish market moves indoors"},
                {"PictureGallery4PicturesViewHolder", "Boats in the snow"},
                {"VideoLiveWithSmallImageViewHolder", "Quay crane at work"},
                {"WeatherCardViewHolder", "Cloudy"},
                {"WeiboCelebrityPicViewHolder", "Captain Ross"},
                {"WeiboViewHolder", "Bins are collected a day late this week."},
                {"WellaTroHaoPromotionViewHolder", "Write for Harbour Town"},
                {"WemediaTopChannelCardViewHolder", "New buoys for the channel"},
                {"XiMaFMAlbumViewHolder", "Sea Shanties"},
                {"XiMaFMCardViewHolder", "Harbour Stories"},
                {"XiMaFMHotBoutiqueAudiosViewHolder", "Ferry Radio"},
                {"XiMaFMSearchCardViewHolder", ""},
                {"YoBigImageViewHolder", "Big picture of the week"},
                {"FullContentNaviRecommendImageChannelCardViewHolder", "Lighthouses"},
                {"YoGalleryCardViewHolder", "Night harbour"},
        };
        for (String[] card : expected) {
            String texts = drawn.get(card[0]);
            assertTrue(card[0] + " drew " + texts, texts != null && texts.contains(card[1]));
        }

        // holder -> the page a tap on its card starts, and what that page is given (on the list
        // drawn above: the channel's page opened again in the same process lists fewer cards)
        String[][] taps = {
                {"NewsForPushListSmallImageViewHolder", "PushNewsListPageActivity", "push_news_list_data"},
                {"NovelCardNormalViewHolder", "ActivityOnline", "bid=7001"},
                {"NovelPromotionCardViewHolder", "HipuWebViewActivity", "url=http://m.news.example/novel/salt-road"},
                {"OlympicGoldCardViewHolder", "HipuWebViewActivity", "url=http://m.news.example/medals"},
                {"OlympicTallyCardViewHolder", "HipuWebViewActivity", "url=http://m.news.example/medals"},
                {"PkViewHolder", "NewsActivity", "pageType=News"},
                {"QAListViewHolder", "HipuWebViewActivity", "docid=cb13"},
                {"QihuSearchCardViewHolder", "HipuWebViewActivity", "url=http://m.news.example/tides"},
                {"QuickNewsCardViewHolder", "NewsActivity", "pageType=News"},
                {"RecommendedAppsInHorizontalCardViewHolder", "NavibarHomeActivity", "group_id=app1"},
                {"RelatedChannelCardViewHolder", "SearchResultPageActivity", "search_keyword=Birdwatching"},
                // the reminder card's button opens sign-in
                {"ReminderViewHolder", "NormalLoginActivity", "request_position=logincard_home"},
                {"SearchResultWeMediaViewHolder", "ProfileFeedActivityV2", "profile_id=m5678"},
                {"SmallWeatherViewHolder", "HipuWebViewActivity", "url=http://m.news.example/weather"},
                {"StockIndexCardViewHolder", "SingleStockChannelPageActivity", "channel_data"},
                // the followed accounts card's first item adds more: a guest without the we-media tab
                // gets the accounts it follows
                {"SubscribedWemediaCardViewHolder", "MyFollowedActivity", "need_entrances=true"},
                // a template card does its action with its parameters
                {"TemplateViewHolder2", "HipuWebViewActivity", "url=http://m.news.example/picks"},
                {"TemplateViewHolder3", "NewsActivity", "pageType=PictureGallery"},
                {"TemplateComplexHorizontalViewHolder", "SingleNormalChannelPageActivity", "channel_data"},
                {"TemplateViewHolder1", "ProfileFeedActivityV2", "profile_id=m5678"},
                // the help card's footer opens its page of more help
                {"CommonFooterViewHolder", "HipuWebViewActivity", "url=http://m.news.example/help"},
                {"TestingCardViewHolder", "NewsActivity", "pageType=News"},
                {"ThemeDiscoverListViewHolder", "SimpleThemeChannelActivity", "channelid=th1"},
                {"ThemeRecommendedDailyCardViewHolder", "HotThemeAndMyThemeActivity", ""},
                {"ThemeViewHolder", "TopicWebActivity", "winter-swimming?wellatro_docid=cb42"},
                {"TomorrowWeatherCardViewHolder", "HipuWebViewActivity", "url=http://m.news.example/weather/tomorrow"},
                {"JokeCardViewHolder", "NewsActivity", "pageType=Joke"},
                {"VideoLiveForJikeViewHolder", "NewsActivity", "pageType=Video"},
                {"VideoCardViewHolder", "NewsActivity", "pageType=News"},
                {"WeMediaBannerViewHolder", "HipuWebViewActivity", "url=http://m.news.example/mp/discover"},
                // the follow card's text opens the page of accounts to follow
                {"WeMediaFollowViewHolder", "HipuWebViewActivity", "url=http://m.news.example/mp/discover"},
        };
        for (String[] card : taps) {
            Intent started = tapFirst(page, card[0]);
            assertTrue(card[0] + " started " + started, started != null
                    && started.getComponent().getClassName().endsWith("." + card[1])
                    && String.valueOf(started.getExtras()).contains(card[2]));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerOnAPostsAuthorOrAPhonesParametersOpensTheirPages() throws Exception {
        View page = open();
        // the header row of the celebrity post: its author's page, with his name and his posts
        Intent started = fingerOn(StandInGuest.findText(holderOf(page, "WeiboCelebrityPicViewHolder").itemView, "Captain Ross"));
        assertTrue(String.valueOf(started), started != null && started.getComponent().getClassName().endsWith(".ProfileFeedActivityV2"));
        assertEquals("m7103", started.getStringExtra("profile_id"));
        ActivityController<ProfileFeedActivityV2> profile = Robolectric.buildActivity(ProfileFeedActivityV2.class, started).setup();
        try {
            StandInGuest.waitFor(() -> "Captain Ross".contentEquals(((TextView) profile.get()
                    .findViewById(R.id.profile_info_user_name_text_view)).getText()));
            StandInGuest.waitFor(() -> StandInGuest.findText(profile.get().getWindow().getDecorView(),
                    "The island ferry keeps its winter crossings") != null);
        } finally {
            profile.pause().stop().destroy();
        }
        // the phone's price and its parameters: each its page, served by the stand-in
        View phone = holderOf(page, "PhoneOfferViewHolder").itemView;
        assertTrue(loaded(fingerOn(StandInGuest.findText(phone, "¥1999")), "offers/cb11/summary.html").contains("¥1999"));
        assertTrue(loaded(fingerOn(StandInGuest.findText(phone, "6.1 inch screen")), "offers/cb11/params.html").contains("6.1 inch screen"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aPostsWriteCommentOpensItsArticleWithTheCommentBoxAndItsPictureWithout() throws Exception {
        View page = open();
        View post = holderOf(page, "WeiboCelebrityPicViewHolder").itemView;
        CardChannels.toTop(page, post);

        Intent comment = fingerOn(post.findViewById(R.id.write_comment));
        assertEquals(1, comment.getBundleExtra("extra_info").getInt("pop_write_comment_window"));
        Intent article = fingerOn(post.findViewById(R.id.weibo_bg));
        assertTrue(article.getComponent().getClassName().endsWith(".NewsActivity") && !article.hasExtra("extra_info"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerOnAnAccountOnlyACardNamesOpensItsPage() throws Exception {
        View page = open();
        RecyclerView.ViewHolder accounts = holderOf(page, "SubscribedWemediaCardViewHolder");
        CardChannels.toTop(page, accounts.itemView);
        Intent started = fingerOn(StandInGuest.findText(accounts.itemView, "Quay Weekly"));
        assertEquals("m7101", started.getStringExtra("profile_id"));
        ActivityController<ProfileFeedActivityV2> profile = Robolectric.buildActivity(ProfileFeedActivityV2.class, started).setup();
        try {
            StandInGuest.waitFor(() -> "Quay Weekly".contentEquals(((TextView) profile.get()
                    .findViewById(R.id.profile_info_user_name_text_view)).getText()));
        } finally {
            profile.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerOnThePushListCardOpensItsTopicWhoseArticlesOpenAndWhoseBackLeaves() throws Exception {
        View page = open();
        Intent started = fingerOn(StandInGuest.findText(holderOf(page, "NewsForPushListSmallImageViewHolder").itemView,
                "Night trains return to the coast line"));
        ActivityController<PushNewsListPageActivity> topic = Robolectric.buildActivity(PushNewsListPageActivity.class, started).setup();
        try {
            View list = topic.get().getWindow().getDecorView();
            StandInGuest.waitFor(() -> StandInGuest.findText(list, "Morning trains run on the winter timetable") != null);
            assertTrue(StandInGuest.findText(list, "Library extends its opening hours") != null);
            SystemClock.sleep(600);
            StandInGuest.tap(StandInGuest.findText(list, "Morning trains run on the winter timetable"));
            Intent article = shadowOf(topic.get()).getNextStartedActivity();
            ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class, article).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("d102", news.get().getDocId());
            news.pause().stop().destroy();
            // the back, padded down by the status bar over the topic's picture, shows its picture wholly below
            // the status bar, where the finger touches it
            ImageView back = (ImageView) topic.get().findViewById(R.id.push_back);
            Rect at = StandInGuest.inWindow(back);
            int bar = SystemBarUtils.getStatusBarHeight();
            assertTrue(at + " padded " + back.getPaddingTop(), bar > 0 && at.top + back.getPaddingTop() >= bar && at.centerY() >= bar
                    && at.height() - back.getPaddingTop() >= back.getDrawable().getIntrinsicHeight());
            StandInGuest.tap(back);
            assertTrue(topic.get().isFinishing());
        } finally {
            topic.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theRecommendCardsAccountsLeaveTheEventBusOnceTheListScrollsPastTheCard() throws Exception {
        View page = open();
        RecyclerView accounts = holderOf(page, "RecommendWeMediaCardViewHolder").itemView.findViewById(R.id.channel_list);
        // the first accounts are scrolled off inside the card before the list leaves the card behind
        Set<RecyclerView.ViewHolder> rows = new HashSet<>();
        for (int i = 0; i < accounts.getChildCount(); i++) {
            rows.add(accounts.getChildViewHolder(accounts.getChildAt(i)));
        }
        accounts.scrollToPosition(accounts.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list(page).scrollToPosition(list(page).getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(rows.isEmpty());
        for (RecyclerView.ViewHolder row : rows) {
            assertFalse(EventBus.getDefault().isRegistered(row));
        }
    }

    /** The web page the started screen loads (its address the stand-in's page), as the stand-in serves it. */
    private static String loaded(Intent started, String served) throws Exception {
        assertTrue(String.valueOf(started), started != null && started.getComponent().getClassName().endsWith(".HipuWebViewActivity"));
        ActivityController<HipuWebViewActivity> web = Robolectric.buildActivity(HipuWebViewActivity.class, started).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            String url = ((YdContentWebView) ((YdWebViewFragment) web.get().getSupportFragmentManager()
                    .findFragmentById(R.id.webFragment)).getWebView()).getOpenedOriginalUrl();
            assertTrue(url, url.startsWith(server.baseUrl() + served));
            return NovelsTab.read(url);
        } finally {
            web.pause().stop().destroy();
        }
    }

    /** A finger's touch on the view (past the lists' 500 ms guards) and the page it starts. */
    private Intent fingerOn(View v) {
        SystemClock.sleep(600);
        StandInGuest.tap(v);
        Intent started = shadowOf(screens.get(screens.size() - 1).get()).getNextStartedActivity();
        return started != null ? started : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the first card the holder draws (its first tappable part) and gives the page it starts. */
    private Intent tapFirst(View page, String holderName) throws Exception {
        RecyclerView.ViewHolder holder = holderOf(page, holderName);
        // Past the lists' 500 ms guards against double taps.
        SystemClock.sleep(600);
        tappable(holder.itemView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(screens.get(screens.size() - 1).get()).getNextStartedActivity();
        return started != null ? started : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the card shelf as a link to a channel does (ChannelRouter.launchNormalChannel). */
    private View open() throws Exception {
        ActivityController<SingleNormalChannelPageActivity> screen =
                CardChannels.openShelf(Robolectric.buildActivity(Activity.class).setup().get());
        screens.add(screen);
        return screen.get().getWindow().getDecorView();
    }

    /**
     * Scrolls the list item by item (its end fetches the channel's next page) and gives, for each
     * holder class, the texts its items show, each in brackets.
     */
    private static Map<String, String> drawnCards(final View page) throws Exception {
        Map<String, String> drawn = new LinkedHashMap<>();
        for (int i = 0; i < list(page).getAdapter().getItemCount(); i++) {
            RecyclerView list = list(page);
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list(page).findViewHolderForAdapterPosition(i);
            if (holder != null && i < list.getAdapter().getItemCount() - 1) {
                String name = holder.getClass().getSimpleName();
                String texts = drawn.containsKey(name) ? drawn.get(name) : "";
                drawn.put(name, texts + texts(holder.itemView));
            }
            if (drawn.containsKey("YoGalleryCardViewHolder")) {
                break; // the channel's last card
            }
            if (i == list.getAdapter().getItemCount() - 1) {
                final int count = i + 1;
                StandInGuest.waitFor(() -> list(page).getAdapter().getItemCount() > count);
                i--; // the list's "loading" item stood there: its place holds the next page's card
            }
        }
        return drawn;
    }
}
