package com.wellatro.news.ui.newslist.cardWidgets;

import static com.wellatro.news.ui.newslist.cardWidgets.CardChannels.list;
import static com.wellatro.news.ui.newslist.cardWidgets.CardChannels.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.CardParseHelper;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.json.JSONObject;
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

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in's "Card Drawer" channel (c_cards_c) holds cards of the kinds the other card
 * channels carry, in the display types, styles and flags that pick their other holders: opened as
 * a link opens a channel, its list draws each with the holder they pick, with its own data; a tap
 * on its moving picture opens the player.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDrawerChannelTest {
    private static NewsApiServer server;
    private ActivityController<SingleNormalChannelPageActivity> screen;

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
    public void closeScreen() {
        screen.pause().stop().destroy();
    }

    @Test
    public void everyDisplayTypeIsDrawnByItsOwnHolderWithItsData() throws Exception {
        Map<String, String> drawn = drawnCards(open());

        // holder -> a text of its card's own data ("" where the card draws only a picture)
        String[][] expected = {
                {"NewsBigImageViewHolder", "The new ferry in one big picture"},
                {"NewsVideoTopicCardViewHolder", "Ferry week on video"},
                {"OnLeftPictureViewHolder", "Picture on the left, pier on the right"},
                {"News3EqualSizeImageViewHolder", "Three boats, three pictures"},
                {"ThreeCardofOneLeftPictureViewHolder", "One picture left of three lines"},
                {"News2EqualSizeImageViewHolder", "Two pictures of the harbour"},
                {"FocusImageCardViewHolder", "Focus on the lighthouse"},
                {"NewsNoImageSimpleViewHolder", "Plain line about the bins"},
                {"NewsSmallImageSimpleViewHolder", "Plain line with a small picture"},
                {"KuaiXunCardViewHolder", "Flash: ferry leaves on time"},
                {"PictureGalleryOutsideChannelBigPictureViewHolder", "Gallery with one big outside picture"},
                {"PictureGalleryOutsideChannelSmallPictureViewHolder", "Gallery with one small outside picture"},
                {"PictureGallery1PictureViewHolder", "Gallery of one picture"},
                {"PictureGallery1Above2BottomPicturesViewHolder", "Gallery of one above two"},
                {"PictureGallery2Above1BottomPicturesViewHolder", "Gallery of two above one"},
                {"PictureGallery3EqualSizePicturesViewHolder", "Gallery of three equal pictures"},
                {"BeautySlidesCardViewHolder", "Slides of the beach"},
                {"VideoLiveForFlowViewHolder", "Waves in the feed"},
                {"ProfileBigPicVideoLiveViewHolder", "Big picture of the crane video"},
                {"BeautyVineCardViewHolder", "A clip of the beauty of the bay"},
                {"KuaishouThemeVideoViewHolder", ""},
                {"VideoCardBigImageViewHolder", "Nets on the big screen"},
                {"ProfileBigPicVideoViewHolder", "Nets on a big picture"},
                {"JokeMultiPicCardViewHolder", "Three pictures of one very smug gull."},
                {"JokeGifCardViewHolder", "A crab that dances sideways, on a loop."},
                {"HotTrackingBigPicForVineViewHolder", "The sea wall on video"},
                {"HotTrackingSmallImageViewHolder", "The sea wall in a small picture"},
                {"HotTrackingVerticalImageViewHolder", "The sea wall standing tall"},
                {"HotEventCardBigPicViewHolder", "Fog closes the airport"},
                {"HotEventCardLargePicViewHolder", "Floods reach the square"},
                {"HotEventCardNoImageViewHolder", "Power back on in the old town"},
                {"LongVideoTeleplayViewHolder", "Harbour Nights"},
                {"LongVideoShowViewHolder", "Quayside Quiz"},
                {"FunctionRichBigImageViewHolder", "Quiz night on the pier"},
                {"FunctionSmallViewHolder", "Small feature"},
                {"FunctionBannerViewHolder", "Banner feature"},
                {"FunctionRichSmallImageViewHolder", "Quiz night on the pier"},
                {"FunctionTalkViewHolder", "Talk feature"},
                {"MiguTvSmallViewHolder", "Harbour TV small"},
                {"AppRecommendFourImageCardViewHolder", "Tide Tools"},
                {"EpidemicLargeImageViewHolder", "Clinic opens on Sundays"},
                {"NovelCardTuiJianYuViewHolder", "The Tide Clock"},
                {"StockIndexNewCardViewHolder", "Reef 30"},
                {"ReBangCardTopViewHolder", "Pier lights switched on"},
                {"RecommendChannelListCardTopViewHolder", "Bird migration"},
                {"PushWeatherCardViewHolder", "Frost"},
                {"AppRecommendCheckWithRedIconCardViewHolder", "Pier gates open at six"},
                {"AudioCardViewHolder", "Foghorns at dawn"},
                {"FmFreeAudioViewHolder", "Free Tales"},
                {"XiMaFMAlbumSinglePicViewHolder", "Lighthouse Songs"},
                {"ChargeAudioListCardViewHolder", "Ships in bottles"},
                {"QihuWebCardViewHolder", "ferry times"},
                {"KeywordSubscribeCardViewHolder", "Lighthouses"},
                {"WenDaMultiImagePictureViewHolder", "The ones worn smooth by the sea."},
                {"WenDaMultiImagePictureViewHolder2", "Sand and salt rub it for years."},
                {"NewsSmallFrontViewHolder", "Small-print notice from the harbour office"},
                {"NewsNoImageWithCompactToppingFirstViewHolder", "Pinned first: storm warning"},
                {"NewsNoImageWithCompactToppingViewHolder", "Pinned: road closures"},
                {"NewsNoImageWithCompactToppingLastViewHolder", "Pinned last: lost and found"},
                {"FullContentNaviHitMovieCardViewHolder", "Night Train"},
                // an actors' channel list gets a title-only header above it
                {"OnlyTitleHeaderViewHolder", "Actors in the film"},
                // the editors' three
                {"FullContentNaviEditorSpecialCardViewHolder", "Knot tying"},
                // lists of stories under the headers of a special topic, a sponsored topic (its ad's
                // picture), the games (their pictures) and an audio card
                {"ThemeListHeaderViewHolder", "Harbour wall special"},
                {"AdThemeListHeaderViewHolder", ""},
                {"OlympicNewsListHeaderViewHolder", ""},
                {"XiMaFMHeaderViewHolder", "Radio corner"},
                {"KuaiShouVideoViewHolder", "A short video of gulls"},
                // a theme channel's short post shown outside it gets its theme's header
                {"ThemeChannelCommonHeaderViewHolder", "Cold water club"},
                {"GalleryCardViewHolderMini", "Anchors"},
        };
        StringBuilder wrong = new StringBuilder();
        for (String[] card : expected) {
            String texts = drawn.get(card[0]);
            if (texts == null || !texts.contains(card[1])) {
                wrong.append(card[0]).append(" drew ").append(texts).append('\n');
            }
        }
        assertEquals(drawn.toString(), "", wrong.toString());
    }

    @Test
    public void theGamesChannelsAndTheSmallPicksAreDrawnInChannelsOfTheirOwn() throws Exception {
        // a list keeps only its first interest or olympic navigation card, so each has a channel of its own
        drawnIn("c_cards_d", "t_cards_d", "Card Games", "FullContentNaviRecommendedChannelWithImageCardViewHolder");
        screen.pause().stop().destroy();
        String picks = drawnIn("c_cards_e", "t_cards_e", "Card Picks", "FullContentNaviRecommendImageChannelCardMiniViewHolder");
        assertTrue(picks, picks.contains("[Buoys]"));
    }

    @Test
    public void aFocusHolderThatDrewANewsCardShowsTheVideoTagOfTheNextCard() throws Exception {
        // the drawer's focus card is a plain news card, which hides the tag
        BaseItemViewHolderWithExtraData<ContentCard, ?> focus = (BaseItemViewHolderWithExtraData<ContentCard, ?>)
                CardChannels.holderOf(open(), "FocusImageCardViewHolder");
        ContentCard video = (ContentCard) CardParseHelper.createFrom(new JSONObject(
                "{\"ctype\":\"video\",\"dtype\":80,\"docid\":\"cd99\",\"title\":\"The lighthouse on video\"}"));

        focus.onBindViewHolder(video, focus.relatedData);

        assertEquals(View.VISIBLE, focus.itemView.findViewById(R.id.rlTagLayut).getVisibility());
        assertEquals("视频", ((TextView) focus.itemView.findViewById(R.id.tvTag)).getText().toString());
    }

    @Test
    public void tapOnTheMovingPictureOpensItsPlayer() throws Exception {
        View card = CardChannels.holderOf(open(), "BeautyVineCardViewHolder").itemView;

        card.performClick();

        Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(VineActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerOnAnAnswersTextOpensItsArticle() throws Exception {
        View card = CardChannels.holderOf(open(), "WenDaMultiImagePictureViewHolder2").itemView;

        SystemClock.sleep(600); // past the list's 500 ms guard against double taps
        StandInGuest.tap(StandInGuest.findText(card, "Sand and salt rub it for years."));

        Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aNightModeSwitchLeavesAFlashCardsSummaryAsItWas() throws Exception {
        TextView summary = CardChannels.holderOf(open(), "KuaiXunCardViewHolder").itemView.findViewById(R.id.tvSummary);
        String shown = summary.getText().toString();

        LocalBroadcastManager.getInstance(screen.get()).sendBroadcast(new Intent(NightModeUtil.ACTON_NIGHTMODE_ASSIST));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(shown, summary.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerOnAFlashCardOpensItsSummary() throws Exception {
        View page = open();
        View card = CardChannels.holderOf(page, "KuaiXunCardViewHolder").itemView;
        CardChannels.toTop(page, card);

        SystemClock.sleep(600); // past the list's 500 ms guard against double taps
        StandInGuest.tap(card);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the summary's 300 ms opening

        View summary = card.findViewById(R.id.tvSummary);
        assertTrue(summary.isShown() && summary.getHeight() > 0);
    }

    /** Opens the card drawer as a link to a channel does (ChannelRouter.launchNormalChannel). */
    private View open() throws Exception {
        screen = CardChannels.open(Robolectric.buildActivity(Activity.class).setup().get(), "c_cards_c", "t_cards_c",
                "Card Drawer");
        final View page = screen.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> StandInGuest.findText(page, "The new ferry in one big picture") != null);
        return page;
    }

    /** Opens the card channel as open() does and gives the texts its card of that holder class shows once drawn. */
    private String drawnIn(String id, String fromId, String name, final String holderName) throws Exception {
        screen = CardChannels.open(Robolectric.buildActivity(Activity.class).setup().get(), id, fromId, name);
        final View page = screen.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> list(page) != null && list(page).getAdapter().getItemCount() > 0);
        return texts(CardChannels.holderOf(page, holderName).itemView);
    }

    /**
     * Scrolls the list item by item (its end fetches the channel's next page) up to the channel's
     * last card, and gives, for each holder class, the texts its items show, each in brackets.
     */
    private static Map<String, String> drawnCards(final View page) throws Exception {
        Map<String, String> drawn = new LinkedHashMap<>();
        for (int i = 0; i < list(page).getAdapter().getItemCount(); i++) {
            RecyclerView list = list(page);
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && i < list.getAdapter().getItemCount() - 1) {
                String name = holder.getClass().getSimpleName();
                drawn.put(name, (drawn.containsKey(name) ? drawn.get(name) : "") + texts(holder.itemView));
                if (name.equals("GalleryCardViewHolderMini")) {
                    break; // the channel's last card
                }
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
