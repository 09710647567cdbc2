package com.wellatro.news.ui.comment.card;

import static com.wellatro.news.ui.comment.card.RelatedNewsCardTest.adapterOf;
import static com.wellatro.news.ui.comment.card.RelatedNewsCardTest.count;
import static com.wellatro.news.ui.comment.card.RelatedNewsCardTest.openPage;
import static com.wellatro.news.ui.comment.card.RelatedNewsCardTest.row;
import static com.wellatro.news.ui.comment.card.RelatedNewsCardTest.rowAt;
import static com.wellatro.news.ui.comment.card.RelatedNewsCardTest.tap;
import static com.wellatro.news.ui.comment.card.RelatedNewsCardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.extensions.audio.service.AudioPlayerService;
import com.wellatro.news.ui.comment.ItemType;
import com.wellatro.news.ui.content.GifPlayerActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.SlideViewActivity;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * What a page shows on top of its list when it has no web page, as a news list card opens it,
 * against the news API stand-in: a joke's picture, pictures or moving picture, a picture, a short
 * post, and an audio's page (its ad, tracks, more tracks, a recommended audio and the way to the
 * FM channel), each doing what its tap does.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentCardsTest {
    private static NewsApiServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void signIn() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private NewsActivity open(Card card, String docId, Card.PageType pageType) {
        ActivityController<NewsActivity> screen = openPage(card, docId, pageType);
        screens.add(screen);
        return screen.get();
    }

    private static Intent started(NewsActivity page, Class<?> screen) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void jokeShowsItsPictureWhichOpensFullScreen() throws Exception {
        NewsActivity page = open(new JokeCard(), "ar31", Card.PageType.Joke);
        View joke = row(page, ItemType.JOKE_WITH_PIC);
        assertEquals("My cat found the one warm spot on the keyboard.", text(joke, R.id.tvContent));

        tap(joke.findViewById(R.id.yd_network_imageview));
        started(page, SlideViewActivity.class);
    }

    @Test
    public void jokeShowsItsPicturesAndATappedOneOpensFullScreen() throws Exception {
        NewsActivity page = open(new JokeCard(), "ar32", Card.PageType.Joke);
        View joke = row(page, ItemType.JOKE_WITH_MULTI_PIC);
        ViewGroup pictures = joke.findViewById(R.id.joke_multi_pic_container);
        assertEquals(3, pictures.getChildCount());

        tap(pictures.getChildAt(1));
        assertEquals(1, started(page, SlideViewActivity.class).getIntExtra("index", -1));
    }

    @Test
    public void jokeShowsItsMovingPictureWhichPlaysOnATap() throws Exception {
        NewsActivity page = open(new JokeCard(), "ar33", Card.PageType.Joke);
        View joke = row(page, ItemType.JOKE_WITH_GIF);
        assertEquals("The dog meets the robot vacuum.", text(joke, R.id.tvContent));

        tap(joke.findViewById(R.id.gif_image));
        started(page, GifPlayerActivity.class);
    }

    @Test
    public void pictureOpensFullScreen() throws Exception {
        NewsActivity page = open(new PictureCard(), "ar34", Card.PageType.Beauty);
        View picture = row(page, ItemType.BEAUTY_PIC);

        tap(picture.findViewById(R.id.imgView));
        started(page, SlideViewActivity.class);
        // and the tap is logged as a click on the card
        StandInGuest.waitFor(() -> server.realTimeLogs().stream().anyMatch(r -> r.has("id") && r.has("subType")
                && "ar34".equals(r.get("id").getAsString()) && "clickCard".equals(r.get("subType").getAsString())));
    }

    @Test
    public void postShowsItsAuthorTextAndPictureWhichOpensFullScreen() throws Exception {
        NewsActivity page = open(new JikeCard(), "ar35", Card.PageType.News);
        // The list shows the card handed in at once, the post's own data once the article is in
        StandInGuest.waitFor(() -> !text(row(page, ItemType.JIKE_WITH_PIC), R.id.header_author_name).isEmpty());
        View post = row(page, ItemType.JIKE_WITH_PIC);
        assertEquals("Harbour Town Daily", text(post, R.id.header_author_name));
        assertEquals("The first snow on the harbour wall this morning.", text(post, R.id.jike_content));

        tap(((ViewGroup) post.findViewById(R.id.jike_pic_container)).getChildAt(0));
        started(page, SlideViewActivity.class);
    }

    @Test
    public void postWithTwelvePicturesShowsNineWhichOpenFullScreen() throws Exception {
        Map<String, JsonObject> articles = ReflectionHelpers.getField(server, "articles");
        JsonObject twelve = articles.get("ar35").deepCopy();
        twelve.addProperty("docid", "ar35x12");
        JsonArray urls = new JsonArray();
        for (int i = 0; i < 12; i++) {
            urls.add("image/ar35.png");
        }
        twelve.getAsJsonObject("card").add("image_urls", urls);
        articles.put("ar35x12", twelve);

        NewsActivity page = open(new JikeCard(), "ar35x12", Card.PageType.News);
        StandInGuest.waitFor(() -> ((ViewGroup) row(page, ItemType.JIKE_WITH_PIC)
                .findViewById(R.id.jike_pic_container)).getChildCount() == 9);
        ViewGroup pictures = row(page, ItemType.JIKE_WITH_PIC).findViewById(R.id.jike_pic_container);
        // a container that took no height shows its pictures at none
        assertTrue(pictures.getHeight() > 0 && pictures.getChildAt(0).getHeight() > 0);
        tap(pictures.getChildAt(0));
        started(page, SlideViewActivity.class);
        // (the other pages of its channel would list it among their related articles)
        articles.remove("ar35x12");
    }

    @Test
    public void audioPagesAdOpensItsPage() throws Exception {
        NewsActivity page = open(new AudioCard(), "ar36", Card.PageType.Audio);

        tap(row(page, ItemType.AUDIO_ADINFO).findViewById(R.id.ad_image));
        assertEquals("http://m.news.example/ad/evening-stories", started(page, HipuWebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void audioPagesTrackPlaysOnATap() throws Exception {
        // The page binds the audio player service
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, AudioPlayerService.class);
        ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class, bind).create();
        AudioPlayerService player = service.get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, AudioPlayerService.class), player.onBind(bind));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(420000, 10));
        NewsActivity page = open(new AudioCard(), "ar36", Card.PageType.Audio);
        row(page, ItemType.AUDIO_RELATED);
        assertEquals(3, count(adapterOf(page), ItemType.AUDIO_RELATED));

        View track = rowAt(page, adapterOf(page).indexOf(ItemType.AUDIO_RELATED) + 1);
        assertEquals("The Lost Kite", text(track, R.id.news_title));
        tap(track);
        assertTrue(player.getAudio().mUrl.endsWith("tracks/50102/audio"));
        // The player outlives the page: stop it, as later tests play videos
        player.stop(true);
        service.destroy();
    }

    @Test
    public void audioPageLoadsItsOtherTracks() throws Exception {
        NewsActivity page = open(new AudioCard(), "ar36", Card.PageType.Audio);
        View more = row(page, ItemType.AUDIO_MORE_RELATED);
        assertEquals(3, count(adapterOf(page), ItemType.AUDIO_RELATED));

        tap(more.findViewById(R.id.more_audio));
        StandInGuest.waitFor(() -> count(adapterOf(page), ItemType.AUDIO_RELATED) == 5);
        assertEquals(-1, adapterOf(page).indexOf(ItemType.AUDIO_MORE_RELATED));
    }

    @Test
    public void audioPagesRecommendedAudioSaysItIsOffline() throws Exception {
        NewsActivity page = open(new AudioCard(), "ar36", Card.PageType.Audio);
        View recommended = row(page, ItemType.AUDIO_RECOMMENDED);
        assertEquals("Songs of the harbour", text(recommended, R.id.news_title));

        tap(recommended);
        assertEquals("音频已经下线", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioPageLeadsToTheFmChannel() throws Exception {
        NewsActivity page = open(new AudioCard(), "ar36", Card.PageType.Audio);
        View fm = row(page, ItemType.AUDIO_ENTER_FM);
        assertEquals("点击进入FM频道", text(fm, R.id.more_audio_title));

        tap(fm.findViewById(R.id.more_audio));
        started(page, SearchResultPageActivity.class);
    }
}
