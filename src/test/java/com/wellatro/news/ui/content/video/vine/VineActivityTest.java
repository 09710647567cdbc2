package com.wellatro.news.ui.content.video.vine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.ItemType;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.content.video.vine.comment.FloatCommentFragment;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.wellatro.video.PlayedVideo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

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

/**
 * The short video pages a talk's video card opens (VineNavigator, type 1 with the one card): its
 * video plays full screen, a swipe to the next page brings the talk's other videos from the news
 * API stand-in, and its comment button opens the playing video's comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VineActivityTest {
    private static NewsApiServer server;
    private ActivityController<VineActivity> screen;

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
        screen.pause().stop().destroy();
        PlayedVideo.reset();
    }

    @Test
    public void talkVideoPlaysAndTheTalksOtherVideosFollow() throws Exception {
        final VineActivity vine = play();
        // through the app's video cache proxy, whose address names the video's
        assertTrue(PlayedVideo.playing().endsWith(URLEncoder.encode(server.baseUrl() + "videos/v701.mp4", "UTF-8")));

        // a swipe to the next page reaches the list's loading page, which asks for more
        ((RecyclerView) vine.findViewById(R.id.videoFullList)).scrollToPosition(1);
        StandInGuest.waitFor(() -> docIds(vine.getDataList()).contains("v702"));
        assertEquals("v701", docIds(vine.getDataList()).get(0));
    }

    @Test
    public void commentButtonOpensThePlayingVideosCommentPanel() throws Exception {
        final VineActivity vine = play();
        RecyclerView pages = vine.findViewById(R.id.videoFullList);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);

        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.commentPart).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FloatCommentFragment panel = null;
        for (Fragment f : vine.getSupportFragmentManager().getFragments()) {
            if (f instanceof FloatCommentFragment) {
                panel = (FloatCommentFragment) f;
            }
        }
        final RecyclerView list = panel.getView().findViewById(R.id.list);
        // nobody has commented on the talk's video yet
        StandInGuest.waitFor(() -> ((NewsContentListAdapter) list.getAdapter()).indexOf(ItemType.EMPTY_COMMENT) >= 0);
    }

    /** Opens the talk's first video as a talk feed card's click does and plays it. */
    private VineActivity play() throws Exception {
        // the talk feed's card of its first video (ctype video_live)
        VideoLiveCard card = new VideoLiveCard();
        card.id = "v701";
        card.docid = "v701";
        card.cType = "video_live";
        card.videoUrl = server.baseUrl() + "videos/v701.mp4";
        card.picWidth = 360;
        card.picHeight = 640;
        // as a talk feed card's click opens it (BaseVideoCardViewHelper._playVineChannel)
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        new VineNavigator(feed, 1).setSingleCard(card).navigate(feed);
        Intent intent = shadowOf(feed).getNextStartedActivity();
        screen = Robolectric.buildActivity(VineActivity.class, intent).setup();
        final VineActivity vine = screen.get();
        // off Wi-Fi the reader touches "play" first (once a touch has taken the first visit's
        // hint away)
        StandInGuest.waitFor(() -> PlayedVideo.mobileDataPlay(vine) != null);
        StandInGuest.waitFor(() -> vine.findViewById(R.id.indicateContainer).isShown());
        StandInGuest.tap(vine.findViewById(R.id.indicateContainer));
        StandInGuest.tap(PlayedVideo.mobileDataPlay(vine));
        StandInGuest.waitFor(() -> PlayedVideo.playing() != null);
        return vine;
    }

    private static List<String> docIds(List<Object> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Card) {
                ids.add(((Card) item).id);
            }
        }
        return ids;
    }
}
