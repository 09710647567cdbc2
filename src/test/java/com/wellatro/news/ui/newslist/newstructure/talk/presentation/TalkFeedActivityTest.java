package com.wellatro.news.ui.newslist.newstructure.talk.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.video.TalkVineViewHolder;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A talk opened from its card: the page shows the talk's info and its short videos from the news
 * API stand-in, and its share button opens the share panel; a talk the stand-in doesn't know shows
 * the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkFeedActivityTest {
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
    public void forgetServices() {
        StandInGuest.reset();
    }

    @Test
    public void talkShowsItsInfoAndVideos() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TalkFeedActivity.launch(caller, 7);
        ActivityController<TalkFeedActivity> controller = Robolectric.buildActivity(TalkFeedActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        TalkFeedActivity page = controller.get();
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 200 && videoTiles(root) < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The talk's two short videos, one tile each
        assertEquals(2, videoTiles(root));
        assertEquals("Winter walks", ((TextView) page.findViewById(R.id.talk_feed_title_text_view)).getText().toString());
        assertEquals("Where did you walk this weekend?",
                ((TextView) page.findViewById(R.id.talk_feed_summary_text_view)).getText().toString());

        // A talk with its name offers sharing: the share panel opens.
        page.findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag(ShareFragment.class.getSimpleName()));
        controller.pause().stop().destroy();
    }

    @Test
    public void unknownTalkShowsTheEmptyView() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TalkFeedActivity.launch(caller, 99, "Gone");
        ActivityController<TalkFeedActivity> controller = Robolectric.buildActivity(TalkFeedActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        View root = controller.get().getWindow().getDecorView();
        // The stand-in knows no talk 99 and answers with an error.
        StandInGuest.waitFor(() -> shownEmptyView(root));
        assertEquals(0, videoTiles(root));
        controller.pause().stop().destroy();
    }

    private static boolean shownEmptyView(View v) {
        if (v instanceof EmptyRefreshView) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shownEmptyView(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int videoTiles(View v) {
        int n = 0;
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof TalkVineViewHolder) {
                    n++;
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += videoTiles(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }
}
