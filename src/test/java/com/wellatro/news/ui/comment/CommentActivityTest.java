package com.wellatro.news.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.ui.widgets.listview.CommentRecyclerView;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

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
 * API stand-in: it lists the article's comments, and a comment just written goes on top.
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
