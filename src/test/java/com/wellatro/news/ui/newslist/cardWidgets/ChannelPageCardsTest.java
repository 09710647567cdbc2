package com.wellatro.news.ui.newslist.cardWidgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.news.ui.newslist.cardWidgets.video.TalkVineViewHolder;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.channelpage.VerticalPageActivity;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Cards of the channel pages the home screen leads to: a talk's short-video tile opens the
 * short-video player on that video, and a Q&A vertical's question opens as an article, its "more
 * questions" link as its vertical's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPageCardsTest {
    private static final String QUESTION = "What tyre pressure suits city riding?";
    private static NewsApiServer server;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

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
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        // The question taken off stays off for the whole process otherwise.
        GlobalDataCache.getInstance().mDeletedDocList.remove("q911");
    }

    @Test
    public void talkVideoTileOpensThePlayerOnThatVideo() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TalkFeedActivity.launch(caller, 7);
        final Activity talk = open(TalkFeedActivity.class, shadowOf(caller).getNextStartedActivity());
        final View[] tile = new View[1];
        StandInGuest.waitFor(() -> (tile[0] = itemOf(talk.getWindow().getDecorView(), TalkVineViewHolder.class)) != null);

        tile[0].performClick();

        Intent player = shadowOf(talk).getNextStartedActivity();
        assertEquals(VineActivity.class.getName(), player.getComponent().getClassName());
        // The talk's first video, "Snow on the river path".
        assertEquals("v701", player.getStringExtra("vine_play_card_id"));
    }

    @Test
    public void questionOpensAsAnArticle() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelRouter.launchVerticalChannel(caller, "wenda", "qa1", "Gardening Q&A");
        final Activity page = open(VerticalPageActivity.class, shadowOf(caller).getNextStartedActivity());
        final View root = page.getWindow().getDecorView();
        StandInGuest.waitFor(() -> StandInGuest.findText(root, "When should tulip bulbs go in the ground?") != null);

        // Past the lists' 500 ms guard against double taps.
        SystemClock.sleep(600);
        clickable(StandInGuest.findText(root, "When should tulip bulbs go in the ground?")).performClick();

        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("q901", ((Card) article.getSerializableExtra("newsData")).id);
    }

    @Test
    public void moreQuestionsUnderAQuestionOpensItsVerticalAgain() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelRouter.launchVerticalChannel(caller, "wenda", "qa1", "Gardening Q&A");
        final Activity page = open(VerticalPageActivity.class, shadowOf(caller).getNextStartedActivity());
        final View root = page.getWindow().getDecorView();
        StandInGuest.waitFor(() -> StandInGuest.findText(root, "When should tulip bulbs go in the ground?") != null);
        View question = clickable(StandInGuest.findText(root, "When should tulip bulbs go in the ground?"));

        question.findViewById(R.id.moreQuestion).performClick();

        Intent more = shadowOf(page).getNextStartedActivity();
        assertEquals(VerticalPageActivity.class.getName(), more.getComponent().getClassName());
        final View again = open(VerticalPageActivity.class, more).getWindow().getDecorView();
        StandInGuest.waitFor(() -> StandInGuest.findText(again, "How often should a potted fern be watered?") != null);
    }

    @Test
    public void crossUnderAQuestionTakesItOffTheList() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelRouter.launchVerticalChannel(caller, "wenda", "qa2", "Cycling Q&A");
        final Activity page = open(VerticalPageActivity.class, shadowOf(caller).getNextStartedActivity());
        final View root = page.getWindow().getDecorView();
        StandInGuest.waitFor(() -> StandInGuest.findText(root, QUESTION) != null);

        clickable(StandInGuest.findText(root, QUESTION)).findViewById(R.id.btnToggle).performClick();
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.main_list);
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);

        StandInGuest.waitFor(() -> StandInGuest.findText(root, QUESTION) == null && server.dislikeDetail("q911") != null);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The first list item under v drawn by a holder of that class, or null. */
    private static View itemOf(View v, Class<?> holder) {
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (holder.isInstance(list.getChildViewHolder(list.getChildAt(i)))) {
                    return list.getChildAt(i);
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = itemOf(((ViewGroup) v).getChildAt(i), holder);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }
}
