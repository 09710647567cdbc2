package com.wellatro.news.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.widgets.listview.CommentRecyclerView;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The comment screen of an article, opened as a card's comment button opens it, against the news
 * API stand-in: it lists the article's comments, and a comment just written goes on top; the
 * reader's own and the others' comments page on; a load that failed shows its error row, whose tap
 * loads again; a card shared with the session carries it only to the app's own sites over https.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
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

    @Test
    public void screenListsTheArticlesCommentsAndAWrittenOneGoesOnTop() throws Exception {
        StandInGuest.signIn();
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.launchActivity(card, "d101", "-999", false);
        Intent intent = shadowOf(card).getNextStartedActivity();
        ActivityController<CommentActivity> screen = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        CommentActivity activity = screen.get();
        CommentRecyclerView list = activity.findViewById(R.id.list);
        final NewsContentListAdapter adapter = (NewsContentListAdapter) list.getAdapter();

        StandInGuest.waitFor(() -> adapter.indexOf(ItemType.COMMENT) >= 0);
        assertEquals(2, countComments(adapter));
        assertEquals(2, adapter.getCommentCount());

        Comment written = new Comment();
        written.id = "w1";
        written.comment = "just written";
        list.addLatestComment(written);
        assertEquals(3, countComments(adapter));
        assertEquals(adapter.indexOf(ItemType.COMMENT), adapter.indexOfComment(written));
        // A screen left open would still take the app's later broadcasts (night mode) in other tests
        screen.pause().stop().destroy();
    }

    @Test
    public void commentsActOnTheCardTheScreenWasOpenedWith() throws Exception {
        StandInGuest.signIn();
        Card article = new Card();
        article.id = "d101";
        article.channelId = "c1";
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.launchActivity(card, article, "-999", false);
        ActivityController<CommentActivity> screen =
                Robolectric.buildActivity(CommentActivity.class, shadowOf(card).getNextStartedActivity()).setup();
        final NewsContentListAdapter adapter = (NewsContentListAdapter) ((CommentRecyclerView) screen.get().findViewById(R.id.list)).getAdapter();
        StandInGuest.waitFor(() -> adapter.indexOf(ItemType.COMMENT) >= 0);
        assertEquals("c1", screen.get().getCommentDetailHelper().getCard().channelId);
        screen.pause().stop().destroy();
    }

    @Test
    public void ownCommentsPastFiveComeOnATapAndOthersPastTwentyAtTheListsEnd() throws Exception {
        StandInGuest.signIn();
        for (int i = 1; i <= 6; i++) {
            post("Mine " + i, GlobalDataCache.getInstance().getCookie());
        }
        for (int i = 1; i <= 21; i++) {
            post("Theirs " + i, null);
        }
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.launchActivity(card, "d302", "-999", false);
        ActivityController<CommentActivity> screen =
                Robolectric.buildActivity(CommentActivity.class, shadowOf(card).getNextStartedActivity()).setup();
        final CommentRecyclerView list = screen.get().findViewById(R.id.list);
        final NewsContentListAdapter adapter = (NewsContentListAdapter) list.getAdapter();
        StandInGuest.waitFor(() -> adapter.indexOf(ItemType.COMMENT) >= 0);
        assertEquals(5 + 20, countComments(adapter));

        // the own section's "more" row loads the sixth on a tap
        show(list, adapter.indexOf(ItemType.FIRST_COMMENT_SECTION_NEXT_LOADING))
                .findViewById(R.id.messageTxt).performClick();
        StandInGuest.waitFor(() -> countComments(adapter) == 6 + 20);
        assertEquals(-1, adapter.indexOf(ItemType.FIRST_COMMENT_SECTION_NEXT_LOADING));
        // the others' loading row, once shown, loads the rest; the last page ends the paging
        show(list, adapter.indexOf(ItemType.SECOND_COMMENT_SECTION_NEXT_LOADING));
        StandInGuest.waitFor(() -> countComments(adapter) == 6 + 21);
        assertEquals(-1, adapter.indexOf(ItemType.SECOND_COMMENT_SECTION_NEXT_LOADING));
        screen.pause().stop().destroy();
    }

    @Test
    public void cardSharedWithTheSessionCarriesItOnlyToTheAppsOwnSitesOverHttps() throws Exception {
        StandInGuest.signIn();
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.launchActivity(card, "d101", "-999", false);
        ActivityController<CommentActivity> screen =
                Robolectric.buildActivity(CommentActivity.class, shadowOf(card).getNextStartedActivity()).setup();
        CommentActivity activity = screen.get();
        activity.setShareWithSid();
        String sid = GlobalDataCache.getInstance().getCookie().replace("JSESSIONID=", "");
        String[][] links = {
                {"http://outside.example/a", "http://outside.example/a"},
                {"http://m.news.example/hybrid/main/article", "http://m.news.example/hybrid/main/article"},
                {"https://m.news.example/hybrid/main/article", "https://m.news.example/hybrid/main/article?sid=" + sid}};
        for (String[] link : links) {
            Card shared = new Card();
            shared.cType = "news";
            shared.url = link[0];
            activity.onShareClicked(activity.findViewById(R.id.list), shared);
            assertEquals(link[1], shared.url);
        }
        screen.pause().stop().destroy();
    }

    @Test
    public void failedLoadShowsItsErrorRowAndATapOnItLoadsAgain() throws Exception {
        // The server is away for a while: its address is left unanswered
        int port = server.getPort();
        server.stop();
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.launchActivity(card, "d101", "-999", false);
        ActivityController<CommentActivity> screen =
                Robolectric.buildActivity(CommentActivity.class, shadowOf(card).getNextStartedActivity()).setup();
        final CommentRecyclerView list = screen.get().findViewById(R.id.list);
        final NewsContentListAdapter adapter = (NewsContentListAdapter) list.getAdapter();
        StandInGuest.waitFor(() -> adapter.indexOf(ItemType.LOADING_COMMENT_ERROR) >= 0);

        // back again at its address, a tap on the error row loads the comments
        server = NewsApiServer.start(port);
        show(list, adapter.indexOf(ItemType.LOADING_COMMENT_ERROR)).findViewById(R.id.emptyTip).performClick();
        StandInGuest.waitFor(() -> countComments(adapter) == 2);
        screen.pause().stop().destroy();
    }

    /** Scrolls the list to the row at position and lays it out; the row's view. */
    private static View show(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A comment on article d302 posted at the stand-in, by the guest of the cookie or another reader. */
    private static void post(String text, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "interact/add-comment?docid=d302&comment="
                + URLEncoder.encode(text, "UTF-8")).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        c.getInputStream().close();
    }

    private static int countComments(NewsContentListAdapter adapter) {
        int n = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == ItemType.COMMENT) {
                n++;
            }
        }
        return n;
    }
}
