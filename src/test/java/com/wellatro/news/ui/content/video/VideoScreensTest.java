package com.wellatro.news.ui.content.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.news.R;
import com.wellatro.news.arouter.ARouterWrapper;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.data.VideoImmerseListRepository;
import com.wellatro.news.ui.content.video.domain.VideoImmerseRequest;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.video.PlayedVideo;
import com.wellatro.video.VideoManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The full-screen video pages: the immersive list a video card opens (its video plays, the videos
 * the news API stand-in relates to it follow, its info row's share button opens the share panel,
 * back in full screen only leaves full screen, a next page of related videos carries the group's
 * id and from-id), and the VR player of a panorama splash ad.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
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
        PlayedVideo.reset();
    }

    @After
    public void close() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        PlayedVideo.reset();
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
    }

    /** Plays the screen's video: off Wi-Fi the reader says "play" on the prompt first. */
    static String play(final Activity screen) throws Exception {
        StandInGuest.waitFor(() -> PlayedVideo.mobileDataPlay(screen) != null);
        PlayedVideo.mobileDataPlay(screen).performClick();
        StandInGuest.waitFor(() -> PlayedVideo.playing() != null);
        return PlayedVideo.playing();
    }

    static List<String> docIds(List<Object> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Card) {
                ids.add(((Card) item).id);
            }
        }
        return ids;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void videoCardOpensItsVideoAndTheRelatedOnesFollow() throws Exception {
        // a short video of the talk feed, as its list card holds it
        VideoLiveCard card = new VideoLiveCard();
        card.id = "v701";
        card.docid = "v701";
        card.cType = "video_live";
        card.title = "Snow on the river path";
        card.videoUrl = server.baseUrl() + "videos/v701.mp4";
        // a phone's screen is in touch mode: no view takes focus (and scrolls the list to it)
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // the extras of the list card's immersive play (BaseVideoCardViewHelper._playImmerse)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoImmerseActivity.class);
        intent.putExtra("card", card);
        intent.putExtra("pageType", Card.PageType.Video);
        intent.putExtra("fromhot", false);
        intent.putExtra("source_type", 0);
        intent.putExtra("channelid", "c3");
        intent.putExtra("video_live", true);
        ActivityController<VideoImmerseActivity> controller = Robolectric.buildActivity(VideoImmerseActivity.class, intent).setup();
        screens.add(controller);
        final VideoImmerseActivity screen = controller.get();

        StandInGuest.waitFor(() -> docIds(screen.mPresenter.getDataList()).contains("v702"));
        assertEquals("v701", docIds(screen.mPresenter.getDataList()).get(0));
        // through the app's video cache proxy, whose address names the video's (played last: the
        // info row takes taps only while the player's controls show, a few seconds from the start)
        assertTrue(play(screen).endsWith(URLEncoder.encode(card.videoUrl, "UTF-8")));

        // the share button of the video's info row, beside its source and comments, opens the
        // share panel
        StandInGuest.tap(screen.findViewById(R.id.shareBtn));
        assertTrue(screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ShareFragment));
    }

    @Test
    public void relatedVideosOfTheNextPageCarryTheirGroupIdAndFromId() throws Exception {
        // a group whose id differs from its from-id
        Group group = new Group();
        group.id = "g5";
        group.fromId = "gf5";
        GlobalDataCache.getInstance().getDefaultUserData().addGroup(group);
        try {
            NewsRelatedRequest related = new NewsRelatedRequest(null, "v701", "video_live", null, "r1",
                    "immersive", false, "", "", "immersive", "", null);
            final List<RefreshResponse<Card>> pages = new ArrayList<>();
            new VideoImmerseListRepository(new GenericCardRepositoryHelper())
                    .fetchNextPage(new VideoImmerseRequest(related, "c3", "t3", "gf5")).subscribe(pages::add);
            StandInGuest.waitFor(() -> !pages.isEmpty());
            Card next = pages.get(0).itemList.get(0);
            assertEquals("v702", next.id);
            assertEquals("g5", next.groupId);
            assertEquals("gf5", next.groupFromId);
        } finally {
            GlobalDataCache.getInstance().getDefaultUserData().removeGroup("g5", "gf5");
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void backInFullScreenOnlyLeavesFullScreen() throws Exception {
        VideoLiveCard card = new VideoLiveCard();
        card.id = "v701";
        card.docid = "v701";
        card.cType = "video_live";
        card.videoUrl = server.baseUrl() + "videos/v701.mp4";
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoImmerseActivity.class);
        intent.putExtra("card", card);
        intent.putExtra("pageType", Card.PageType.Video);
        intent.putExtra("video_live", true);
        ActivityController<VideoImmerseActivity> controller = Robolectric.buildActivity(VideoImmerseActivity.class, intent).setup();
        screens.add(controller);
        VideoImmerseActivity screen = controller.get();
        play(screen);

        // the player's full-screen button, then back
        screen.findViewById(R.id.maxBtn).performClick();
        assertTrue(VideoManager.getInstance().isFullScreen());
        screen.onBackPressed();
        assertFalse(VideoManager.getInstance().isFullScreen());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void panoramaSplashAdPlaysItsPanoramaAndOffersItsPage() throws Exception {
        JSONObject ad = new JSONObject()
                .put("aid", 77)
                .put("start_time", "2026-12-01 00:00:00")
                .put("end_time", "2026-12-31 23:59:59")
                .put("type", 3)
                .put("panoramaUrl", server.baseUrl() + "videos/panorama.mp4")
                .put("click_url", server.baseUrl() + "ads/77.html")
                .put("img_url", server.baseUrl() + "image/ad77.png");
        // the splash's click on a panorama ad (SplashScreenPresenter) routes to /m/vr
        final Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        ARouterWrapper.getInstance().build("/m/vr")
                .withSerializable("card", SplashScreenConfig.fromJSON(ad))
                .withLong("cid", System.currentTimeMillis())
                .navigation(splash, 1);
        // (a navigation asked before ARouter has finished its start-up goes once it has)
        StandInGuest.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(VrVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VrVideoActivity> controller = Robolectric.buildActivity(VrVideoActivity.class, intent).setup();
        screens.add(controller);
        VrVideoActivity screen = controller.get();

        // the ad's page is offered with the player's info overlay, which shows as the screen opens
        // (and hides again a few seconds on)
        assertEquals(View.VISIBLE, screen.findViewById(R.id.showAdDetailBtn).getVisibility());
        assertEquals(server.baseUrl() + "videos/panorama.mp4", play(screen));
    }
}
