package com.wellatro.news.ui.newslist.cardWidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.comment.CommentActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.channelsedit.GroupChannelListEditActivity;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMContentListActivity;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationActivity;
import com.wellatro.news.ui.novel.BookInfoActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's "Card Rack" channel (c_cards_a) carries one card of each kind that no other
 * channel carries: opened as a card or a search result opens a channel, its list draws each
 * with its own holder and data as the reader scrolls through it (three pages), a radio station (its page
 * lists its programmes, one opens, its 订阅 books it into 书库 and it reads 已订阅 when it opens again, after a
 * restart too, which unbooks it; no station is a home tab), a
 * channel promotion, a forum post, a hot book and a song open what they lead to, a finger on a
 * channel card (search result, interest banner, navigation, promotion, a column's 查看全部) opens a channel listing its
 * articles, the radio
 * card's 分类 lists the FM categories of the app-open log and a category its stations, the health
 * card shows each of its tabs, a tapped one its content, and a movie review's like and comment
 * buttons lie apart from its text and each take a finger's touch, its like kept by the server, as a
 * finger on an audio list's audio, a paid album's or a trip's text or an app card's 查看 reaches its tap
 * area.
 */
@RunWith(RobolectricTestRunner.class)
public class CardRackChannelTest {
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
        CommonBusinessModule.getInstance().currentGroupId = null;
        CommonBusinessModule.getInstance().currentGroupFromId = null;
    }

    @Test
    public void everyCardOfTheRackDrawsWithItsOwnHolderAndData() throws Exception {
        Map<String, Object> drawn = scrollTo(open(), "MovieReviewViewHolder");

        String[][] expected = {
                {"AmazingCommentCardViewHolder", "He kept the light on for all of us."},
                {"AppCardLikeNewsViewHolder", "Ferry timetables change in spring"},
                {"AppCardWithNewsViewHolder", "Coast Walks"},
                {"AppRecommendOneImageCardViewHolder", "Tide Times"},
                {"AppRecommendCheckCardViewHolder", "Quay lights go up"},
                {"AudioListViewHolder", "Rain on a tin roof"},
                {"BaikeMYViewHolder", "Common cold"},
                {"BaikeViewHolder", "The rise and fall of the sea, twice a day."},
                {"BestArticleRecCardViewHolder", "Editors' pick"},
                {"BroadcastStationViewHolder", "Harbour Radio"},
                {"BroadCastingStationTitleCardViewHolder", ""},
                {"CarBrandPriceViewHolder", "Seaside Motors"},
                {"CarQuotedPriceViewHolder", "Gull 300 Basic"},
                {"CommonHeaderViewHolder", "Did you mean"},
                {"CardSearchChannelViewHolder", "Birdwatching"},
                {"CommonFooterViewHolder", "All four channels"},
                {"ChannelListCardViewHolder", ""},
                {"ChannelRecommendViewHolder", "Puffins nest on the cliffs"},
                {"ChannelSubscribeCardViewHolder", "Sailing"},
                {"CityActivityCardViewHolder", "Lantern walk on the quay"},
                {"ColumnCardViewHolder", "Sea Columns"},
                {"DaZongGoodsCardViewHolder", "+0.3"},
                {"DiscoveryPicCardViewHolder", ""},
                {"EditorHotTopicCardViewHolder", "Editors' hot topics"},
                {"EmptyFooterViewHolder", ""},
                {"EpidemicSmallImageViewHolder", "Flu jabs offered at the town hall"},
                {"EstateSwitchCardViewHolder", "Harbour Town"},
                {"FendaViewHolder", "Why do gulls follow boats?"},
                {"FMPayAudioViewHolder", "Twelve tales told by a skipper"},
                {"ForumItemViewHolder", "Best bait for mackerel?"},
                {"FullContentNaviCardViewHolder", ""},
                {"FunctionBigViewHolder", "Tide tables"},
                {"GalleryCardViewHolder2", ""},
                {"GalleryCardViewHolder", ""},
                {"HotBookListViewHolder", "The Lantern Keeper"},
                {"HotEventCardViewHolder", "Storm closes the harbour"},
                {"HotSearchCardViewHolder", "What people look for"},
                {"HotTrackingBigPicViewHolder", "The harbour wall cracks in the storm"},
                {"HotTrackingStandpointViewHolder", "Yes, it keeps the boats safe."},
                {"HotTrackingTimelineViewHolder", ""},
                {"InputStockCardViewHolder", "Lighthouse Energy"},
                {"InterestGraphViewHolder", "Winter sailing tips"},
                {"InterestSelectCardViewHolder", "Topic 13"},
                {"ItineraryCardViewHolder", "Ferry to the island"},
                {"JikePicViewHolder", "The fog lifted just before noon"},
                {"JokeTitleCardViewHolder", ""},
                {"LastRefreshPosViewHolder", "You read up to here"},
                {"LiveSportsTwoCardViewHolder", "Cup round 2"},
                {"LiveSportsViewHolder", "Cup round 3"},
                {"Local58CardViewHolder", "Tutors"},
                {"LongVideoMovieViewHolder", "Island Doctor"},
                {"MainPageItineraryCardViewHolder", "Train to the city"},
                {"MaoyanBuyTicketViewHolder", "Book cinema seats"},
                {"MaoyanMovieViewHolder", "The Long Tide"},
                {"MiguTvLargeCardViewHolder", "Harbour TV live"},
                {"MovieDescriptionViewHolder", "A keeper and his daughter wait out a storm."},
                {"KuaiShouVideoTwoItemViewHolder", "Trailer two"},
                {"MovieReviewViewHolder", "Four stars for the storm scenes."},
                {"MusicItemViewHolder", "Leave Her Johnny"},
        };
        for (String[] card : expected) {
            assertTrue(card[0] + " not in " + drawn.keySet(), drawn.containsKey(card[0]));
            assertTrue(card[0] + " drew " + drawn.get(card[0]), ((String) drawn.get(card[0])).contains(card[1]));
        }
        // A search's "did you mean" card lists three of its four channels above its footer.
        assertFalse(((String) drawn.get("CardSearchChannelViewHolder")).contains("Sports"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void movieReviewRowLaysItsViewsApartAndItsLikeAndCommentTakeTheirTouches() throws Exception {
        // The app opens its database once a process: a handle an earlier test opened reads that test's file.
        HipuDBUtil.closeDb();
        View row = cardOf(open(), "MovieReviewViewHolder");
        TextView praise = row.findViewById(R.id.txt_moviecomment_praise);
        View comment = row.findViewById(R.id.txt_moviecomment_comment);
        // the source above the summary, the like and comment buttons in a row under it
        assertTrue(StandInGuest.inWindow(StandInGuest.findText(row, "Film Desk")).bottom
                <= StandInGuest.inWindow(StandInGuest.findText(row, "Four stars for the storm scenes.")).top);
        assertTrue(StandInGuest.inWindow(StandInGuest.findText(row, "Four stars for the storm scenes.")).bottom
                <= StandInGuest.inWindow(praise).top);
        assertTrue(StandInGuest.inARow(praise, comment));

        SystemClock.sleep(600);
        StandInGuest.tap(praise);
        assertTrue(praise.isSelected());
        assertEquals("1", praise.getText().toString());
        StandInGuest.tap(comment);
        Intent opened = shadowOf(screens.get(0).get()).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), opened.getComponent().getClassName());
        // the server keeps the like: the rack opened again shows it
        StandInGuest.waitFor(() -> HipuDBUtil.getArticleThumbStatus("ca53") == HipuDBUtil.ThumbValue.THUMB_UP);
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("no such api"));
        TextView again = cardOf(open(), "MovieReviewViewHolder").findViewById(R.id.txt_moviecomment_praise);
        assertEquals("1", again.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerOnACardsTextReachesItsTapArea() throws Exception {
        View page = open();
        // holder -> a text inside its tap area, and the page a finger on it starts
        String[][] cards = {
                {"AudioListViewHolder", "Rain on a tin roof", "NewsActivity"},
                {"FMPayAudioViewHolder", "Twelve tales told by a skipper", "XimaAlbumDetailActivity"},
                {"MainPageItineraryCardViewHolder", "Train to the city", "HipuWebViewActivity"},
                // an app card's 查看 opens the app's group, not the card's story
                {"AppCardWithNewsViewHolder", "查看", "NavibarHomeActivity"},
        };
        for (String[] card : cards) {
            // from the list's top, where each search for a card starts
            CardChannels.list(page).scrollToPosition(0);
            View text = StandInGuest.findText(cardOf(page, card[0]), card[1]);
            SystemClock.sleep(600);
            StandInGuest.tap(text);
            Intent opened = shadowOf(screens.get(0).get()).getNextStartedActivity();
            assertTrue(card[0] + " started " + opened,
                    opened != null && opened.getComponent().getClassName().endsWith("." + card[2]));
        }
    }

    @Test
    public void stationCardOpensTheStationsPrograms() throws Exception {
        View page = open();
        View station = cardOf(page, "BroadcastStationViewHolder");

        tap(station);

        Intent opened = shadowOf(screens.get(0).get()).getNextStartedActivity();
        assertEquals(FMContentListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("fm9", opened.getStringExtra("from_id"));
        assertEquals("Harbour Radio", opened.getStringExtra("channelname"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void stationsPageListsItsProgrammesOneOpensAsAnAudioRowAndItsBookingShowsInTheBookStore() throws Exception {
        StandInGuest.signIn();
        // from the launcher: the home screen makes its home group current (its first start's
        // permission request, made after some seconds, is let go)
        UserGuideActivityTest.openHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View rack = open();
        View station = cardOf(rack, "BroadcastStationViewHolder");
        CardChannels.toTop(rack, station);
        SystemClock.sleep(600);
        StandInGuest.tap(StandInGuest.findText(station, "Harbour Radio"));
        ActivityController<FMContentListActivity> page = Robolectric.buildActivity(FMContentListActivity.class,
                shadowOf(screens.get(0).get()).getNextStartedActivity()).setup();
        View programmes = page.get().getWindow().getDecorView();
        try {
            StandInGuest.waitFor(() -> StandInGuest.findText(programmes, "Ferry news") != null);
            // a programme opens as the app's other FM audio rows do: marked red, the audio said to be offline
            TextView programme = StandInGuest.findText(programmes, "Morning tide report");
            SystemClock.sleep(600);
            StandInGuest.tap(programme);
            assertEquals(page.get().getResources().getColor(R.color.red_fd4246), programme.getCurrentTextColor());
            assertTrue(ShadowToast.showedToast("音频已经下线"));
            // the header's 订阅 books the station
            tapBook(page, R.string.booked);
        } finally {
            page.pause().stop().destroy();
        }
        // reopened from its category's list (分类, News) it reads 已订阅; City Radio 101.1 is booked there too
        ActivityController<FMStationActivity> news = stations(rack, R.id.broadcast_station_classification_area, "News");
        StandInGuest.waitFor(() -> StandInGuest.findText(news.get().getWindow().getDecorView(), "City Radio 101.1") != null);
        stationPage(news, "Harbour Radio", R.string.booked).pause().stop().destroy();
        ActivityController<FMContentListActivity> city = stationPage(news, "City Radio 101.1", R.string.book);
        tapBook(city, R.string.booked);
        city.pause().stop().destroy();
        news.pause().stop().destroy();

        // the app started again: no station is a home tab or in the channel editor
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        StandInGuest.tap(home.findViewById(R.id.imv_channel_expand));
        View editor = Robolectric.buildActivity(GroupChannelListEditActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get().findViewById(R.id.channels_grid);
        StandInGuest.waitFor(() -> StandInGuest.findText(editor, "Sports") != null);
        for (View shown : new View[]{home.findViewById(R.id.navi_tabs), editor}) {
            assertTrue(StandInGuest.findText(shown, "Harbour Radio") == null && StandInGuest.findText(shown, "City Radio 101.1") == null);
        }
        // the radio card's 书库 lists both; Harbour Radio opened from it reads 已订阅, and a finger on that unbooks it
        rack = open();
        ActivityController<FMStationActivity> mine = stations(rack, R.id.broadcast_station_book_area, "City Radio 101.1");
        ActivityController<FMContentListActivity> harbour = stationPage(mine, "Harbour Radio", R.string.booked);
        tapBook(harbour, R.string.book);
        harbour.pause().stop().destroy();
        mine.pause().stop().destroy();
        // 书库 lists City Radio 101.1 alone
        View left = stations(rack, R.id.broadcast_station_book_area, "City Radio 101.1").get().getWindow().getDecorView();
        assertTrue(StandInGuest.findText(left, "Harbour Radio") == null);
    }

    /** Opens the radio card's area (分类 or 书库) of the rack by a finger, once its page shows that text. */
    private ActivityController<FMStationActivity> stations(View rack, int area, String text) throws Exception {
        CardChannels.list(rack).scrollToPosition(0);
        View title = cardOf(rack, "BroadCastingStationTitleCardViewHolder");
        CardChannels.toTop(rack, title);
        SystemClock.sleep(600);
        StandInGuest.tap(title.findViewById(area));
        ActivityController<FMStationActivity> page = Robolectric.buildActivity(FMStationActivity.class,
                shadowOf(screens.get(screens.size() - 1).get()).getNextStartedActivity()).setup();
        StandInGuest.waitFor(() -> StandInGuest.findText(page.get().getWindow().getDecorView(), text) != null);
        if (area != R.id.broadcast_station_classification_area) {
            return page;
        }
        StandInGuest.tap(StandInGuest.findText(page.get().getWindow().getDecorView(), text));
        ActivityController<FMStationActivity> category = Robolectric.buildActivity(FMStationActivity.class,
                shadowOf(page.get()).getNextStartedActivity()).setup();
        page.pause().stop().destroy();
        return category;
    }

    /** The page of the station a finger opens from the list, once its header's button reads that word. */
    private static ActivityController<FMContentListActivity> stationPage(ActivityController<FMStationActivity> list,
                                                                        String name, int word) throws Exception {
        SystemClock.sleep(600);
        StandInGuest.tap(StandInGuest.findText(list.get().getWindow().getDecorView(), name));
        ActivityController<FMContentListActivity> page = Robolectric.buildActivity(FMContentListActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup();
        View book = page.get().findViewById(R.id.book);
        StandInGuest.waitFor(() -> StandInGuest.findText(book, page.get().getString(word)) != null);
        return page;
    }

    /** A finger on the page's header button (订阅 or 已订阅), until it reads the other word. */
    private static void tapBook(ActivityController<FMContentListActivity> page, int then) throws Exception {
        View book = page.get().findViewById(R.id.book);
        // (it drops a tap within 500 ms of the last one of any such button, by the wall clock: ClickUtil)
        ReflectionHelpers.setStaticField(ClickUtil.class, "mLastActionTime", 0L);
        StandInGuest.tap(book);
        StandInGuest.waitFor(() -> StandInGuest.findText(book, page.get().getString(then)) != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void radioCardsClassificationListsTheCategoriesAndACategoryItsStations() throws Exception {
        // a guest's sign-in sends the app-open log, whose answer gives the FM categories
        StandInGuest.signIn();
        StandInGuest.waitFor(() -> !UpdateFlagsUtil.getInstance().getFmCategoryCardList().isEmpty());
        View rack = open();
        View title = cardOf(rack, "BroadCastingStationTitleCardViewHolder");
        CardChannels.toTop(rack, title);
        SystemClock.sleep(600);
        StandInGuest.tap(title.findViewById(R.id.broadcast_station_classification_area));
        ActivityController<FMStationActivity> categories = Robolectric.buildActivity(FMStationActivity.class,
                shadowOf(screens.get(0).get()).getNextStartedActivity()).setup();
        View page = categories.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> StandInGuest.findText(page, "News") != null);
        assertTrue(StandInGuest.findText(page, "Music") != null);

        StandInGuest.tap(StandInGuest.findText(page, "News"));
        ActivityController<FMStationActivity> news = Robolectric.buildActivity(FMStationActivity.class,
                shadowOf(categories.get()).getNextStartedActivity()).setup();
        View stations = news.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> StandInGuest.findText(stations, "Traffic 88.0") != null);
        assertTrue(StandInGuest.findText(stations, "City Radio 101.1") != null);
        assertTrue(StandInGuest.findText(stations, "Music FM 95.8") == null);
        news.pause().stop().destroy();
        categories.pause().stop().destroy();
    }

    @Test
    public void channelPromotionOpensItsChannel() throws Exception {
        View page = open();
        View promotion = cardOf(page, "ChannelRecommendViewHolder");

        tap(promotion);

        Intent opened = shadowOf(screens.get(0).get()).getNextStartedActivity();
        assertEquals(SingleNormalChannelPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Birdwatching", ((ChannelData) opened.getSerializableExtra("channel_data")).channel.name);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerOnAChannelCardOpensAChannelThatListsItsArticles() throws Exception {
        View page = open();
        // holder -> a text a finger touches, and an article of the channel page it opens
        String[][] cards = {
                {"ChannelSubscribeCardViewHolder", "Sailing", "Winter sailing tips"},
                {"InterestGraphViewHolder", "Winter sailing tips", "Winter sailing tips"},
                {"FullContentNaviCardViewHolder", "Birds", "Puffins nest on the cliffs"},
                {"ChannelRecommendViewHolder", "Puffins nest on the cliffs", "Puffins nest on the cliffs"},
                // a column card's 查看全部 opens its column's channel
                {"ColumnCardViewHolder", "查看全部", "A keeper's last winter on the rock"},
        };
        for (String[] card : cards) {
            CardChannels.list(page).scrollToPosition(0);
            View holder = cardOf(page, card[0]);
            CardChannels.toTop(page, holder);
            SystemClock.sleep(600);
            StandInGuest.tap(StandInGuest.findText(holder, card[1]));
            Intent opened = shadowOf(screens.get(0).get()).getNextStartedActivity();
            assertTrue(card[0] + " started nothing", opened != null);
            // (the channel's page, or, from a group whose channels take documents, its search result page)
            ActivityController<? extends Activity> channel = Robolectric.buildActivity(
                    Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup();
            View list = channel.get().getWindow().getDecorView();
            try {
                StandInGuest.waitFor(() -> StandInGuest.findText(list, card[2]) != null);
            } finally {
                channel.pause().stop().destroy();
            }
        }
    }

    @Test
    public void forumPostOpensItsWebPage() throws Exception {
        View page = open();
        View post = cardOf(page, "ForumItemViewHolder");

        tap(post.findViewById(R.id.channel_news_normal_item));

        Intent opened = shadowOf(screens.get(0).get()).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/forum", opened.getStringExtra("url"));
    }

    @Test
    public void hotBookOpensItsBookPage() throws Exception {
        View page = open();
        View books = cardOf(page, "HotBookListViewHolder");

        tap(books.findViewById(R.id.book_2));

        Intent opened = shadowOf(screens.get(0).get()).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("b2", opened.getStringExtra("bookinfo_uuid_key"));
    }

    @Test
    public void songOpensItsPage() throws Exception {
        View page = open();
        View song = cardOf(page, "MusicItemViewHolder");

        tap(song.findViewById(R.id.root));

        Intent opened = shadowOf(screens.get(0).get()).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.toUri(0), opened.toUri(0).contains("s1.mp3"));
    }

    @Test
    public void healthCardShowsBothTabsAndATappedOneShowsItsContent() throws Exception {
        View card = cardOf(open(), "BaikeMYViewHolder");
        assertTrue(StandInGuest.findText(card, "A mild infection of the nose and throat.") != null);
        View care = (View) StandInGuest.findText(card, "Care").getParent();
        assertEquals(View.VISIBLE, ((View) StandInGuest.findText(card, "Overview").getParent()).getVisibility());
        assertEquals(View.VISIBLE, care.getVisibility());

        tap(care);

        assertTrue(StandInGuest.findText(card, "Rest: Sleep and drink plenty of water.") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void appCheckCardHidesItsUpdateCountOnceTapped() throws Exception {
        View page = open();
        View card = cardOf(page, "AppRecommendCheckCardViewHolder");
        CardChannels.toTop(page, card);
        View count = StandInGuest.findText(card, "3 new");
        assertEquals(View.VISIBLE, count.getVisibility());

        SystemClock.sleep(600);
        StandInGuest.tap(StandInGuest.findText(card, "Quay lights go up"));

        assertEquals(View.GONE, count.getVisibility());
    }

    /** Opens the card rack as a link to a channel does (ChannelRouter.launchNormalChannel). */
    private View open() {
        ActivityController<SingleNormalChannelPageActivity> screen = CardChannels.open(
                Robolectric.buildActivity(Activity.class).setup().get(), "c_cards_a", "t_cards_a", "Card Rack");
        screens.add(screen);
        return screen.get().getWindow().getDecorView();
    }

    /**
     * Scrolls the list item by item, on through the pages the server has (at the list's end the
     * first scroll event asks for the next), until a card drawn by the holder class {@code until}
     * shows; gives the texts each holder class drew, and that card under the key "found".
     */
    private static Map<String, Object> scrollTo(final View page, String until) throws Exception {
        StandInGuest.waitFor(() -> StandInGuest.findText(page, "Haul Away") != null);
        Map<String, Object> drawn = new LinkedHashMap<>();
        final RecyclerView list = (RecyclerView) clickable(StandInGuest.findText(page, "Haul Away")).getParent();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int at = i;
            // (a row that came with a page still waits for its layout)
            StandInGuest.waitFor(() -> {
                list.scrollToPosition(at);
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(at) != null;
            });
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            String name = holder.getClass().getSimpleName().isEmpty() ? holder.getClass().getName() : holder.getClass().getSimpleName();
            StringBuilder texts = new StringBuilder(drawn.containsKey(name) ? (String) drawn.get(name) : "");
            texts(holder.itemView, texts);
            drawn.put(name, texts.toString());
            if (name.equals(until)) {
                drawn.put("found", holder.itemView);
                return drawn;
            }
            if (i == list.getAdapter().getItemCount() - 1) {
                final int before = list.getAdapter().getItemCount();
                // (again while the list is still busy with its last answer)
                StandInGuest.waitFor(() -> {
                    ReflectionHelpers.callInstanceMethod(list.getViewTreeObserver(), "dispatchOnScrollChanged");
                    return list.getAdapter().getItemCount() > before;
                });
                i--; // the list's end (its loading row) now holds the next page's first card
            }
        }
        return drawn;
    }

    /** The rack's first card drawn by that holder class. */
    private static View cardOf(View page, String holder) throws Exception {
        return (View) scrollTo(page, holder).get("found");
    }

    /** A reader's tap, past the lists' guards against double taps. */
    private static void tap(View v) {
        SystemClock.sleep(600);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append('[').append(((TextView) v).getText()).append(']');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static View clickable(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
