package com.wellatro.ad.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatro.ad.IAdInfoData;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.content.AdHipuWebViewActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;
import com.wellatro.news.view.controller.VideoImageAdControllerView;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.wellatro.video.PlayedVideo;
import com.wellatro.video.VideoManager;
import com.wellatro.video.presenter.BaseVideoPresenter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * A video played in a news list asks the ad server for its end-card ad (contents/recommend-video-ads)
 * and hands it to the player, which shows it when the video ends; a tap opens its landing page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedVideoEndAdTest {
    private static final String VIDEO = "How a chip is made, in two minutes";
    private static NewsApiServer server;
    private ActivityController<SingleNormalChannelPageActivity> screen;

    @BeforeClass
    public static void startServer() throws Exception {
        // The shipped data set has no video in a big card nor a video ad: this class's stand-in
        // serves a Technology video and the house ad for its end.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(NewsApiServer.DATA_SET)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonArray("articles").add(new JsonParser().parse("{\"docid\": \"v205\", \"channel\": \"c2\","
                + " \"ctype\": \"video_live\", \"dtype\": 21, \"title\": \"" + VIDEO + "\", \"source\": \"Tech Desk\","
                + " \"date\": \"2026-12-10 08:00:00\", \"summary\": \"\", \"content\": \"\", \"image\": \"image/v205.png\","
                + " \"video_url\": \"videos/v205.mp4\", \"duration\": 12}"));
        data.getAsJsonArray("ads").add(new JsonParser().parse("{\"aid\": 6201, \"for_docid\": \"v205\", \"position\": 6,"
                + " \"template\": 3, \"title\": \"Solder kits for beginners\", \"source\": \"Maker Shop\","
                + " \"image\": \"image/ad6201.png\", \"click_url\": \"http://127.0.0.1:1/solder\"}"));
        File file = File.createTempFile("videoad-dataset", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("wellatro.standin.newsapi.data", file.getPath());
        try {
            server = StandInGuest.startServer();
        } finally {
            System.clearProperty("wellatro.standin.newsapi.data");
        }
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void setUp() throws Exception {
        StandInGuest.reset();
        PlayedVideo.reset();
        VideoManager.getInstance().releaseVideoPlayer();
        // The ad server's share of videos that end with an ad, as the app keeps it from its
        // open-app answer: every one here (0.35 by default, drawn at random).
        endCardRate("1");
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy();
        VideoManager.getInstance().releaseVideoPlayer();
        PlayedVideo.reset();
        endCardRate("0.35");
    }

    private static void endCardRate(String rate) throws Exception {
        AdExperimentConfig.getInstance().readAdJson(new JSONObject().put("endcard_rate", rate));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void videoPlayedInTheListGetsItsEndCardAd() throws Exception {
        // The Technology channel's page, opened as a card or a search result does.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Channel technology = new Channel();
        technology.id = "c2";
        technology.fromId = "t2";
        technology.name = "Technology";
        ChannelRouter.launchNormalChannel(caller, technology, "");
        screen = Robolectric.buildActivity(SingleNormalChannelPageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        final Activity page = screen.get();
        final View[] card = new View[1];
        StandInGuest.waitFor(() -> (card[0] = card(page.getWindow().getDecorView(), VIDEO)) != null);

        // The reader let videos play on mobile data earlier in this session: the video starts at the
        // tap (an ad that comes while the player still asks is dropped).
        VideoManager.getInstance().setPlayNoWifi(true);
        card[0].findViewById(R.id.video_play_button).performClick();
        StandInGuest.waitFor(() -> PlayedVideo.playing() != null);
        assertEquals(server.baseUrl() + "videos/v205.mp4", PlayedVideo.playing());

        // The ad server's end-card ad for the video reaches the player, to show when the video
        // ends: its picture for 6 s (the default of that position), with a "see more" line.
        StandInGuest.waitFor(() -> player().getVideoData().showImageAd());
        IAdInfoData ad = player().getVideoData().getAdInfoData();
        assertEquals(server.baseUrl() + "image/ad6201.png", ad.getImageUrl());
        assertEquals(6, ad.getDuration());
        assertEquals("查看详情", ad.getDesc());
        assertEquals(6201L, ((AdvertisementCard) ad.getCard()).getAid());

        // The 12 s video ends: the player shows the ad over it, a tap opens its landing page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        final VideoImageAdControllerView endCard = find(page.getWindow().getDecorView(), VideoImageAdControllerView.class);
        StandInGuest.waitFor(() -> endCard.getVisibility() == View.VISIBLE);
        assertEquals("查看详情", ((TextView) endCard.findViewById(R.id.adDetail)).getText().toString());
        Object routerContext = StandInGuest.routeFrom(RuntimeEnvironment.getApplication());
        try {
            endCard.performClick();
            Intent landing = null;
            for (int i = 0; i < 100 && landing == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
                    if (started.getComponent() != null
                            && AdHipuWebViewActivity.class.getName().equals(started.getComponent().getClassName())) {
                        landing = started;
                    }
                }
            }
            assertEquals("http://127.0.0.1:1/solder", landing.getStringExtra("url"));
        } finally {
            StandInGuest.routeFrom(routerContext);
        }
    }

    /** The first view of the class under v, or null. */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The video player the page plays with. */
    private static BaseVideoPresenter player() {
        return ReflectionHelpers.getField(VideoManager.getInstance(), "mCurrentPresenter");
    }

    /** The item of a news list under v that shows that title, or null. */
    private static View card(View v, String title) {
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (StandInGuest.findText(list.getChildAt(i), title) != null) {
                    return list.getChildAt(i);
                }
            }
            return null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = card(((ViewGroup) v).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
