package com.wellatro.news.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.net.URL;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A comment with its replies, opened as the message list opens a reply notice, against the news
 * API stand-in: the comment and the replies it holds come from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {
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
    public void commentShowsWithTheRepliesUnderIt() throws Exception {
        StandInGuest.signIn();
        // someone has answered the data set's first comment of article d101
        new URL(server.baseUrl() + "interact/add-comment?docid=d101&reply_id=cm1001&comment=Mine+too.")
                .openStream().close();

        Activity messages = Robolectric.buildActivity(Activity.class).setup().get();
        CommentDetailActivity.launchActivity(messages, "cm1001", "d101", 0);
        ActivityController<CommentDetailActivity> screen =
                Robolectric.buildActivity(CommentDetailActivity.class, shadowOf(messages).getNextStartedActivity()).setup();
        final CommentRepliesAdapter adapter =
                (CommentRepliesAdapter) ((RecyclerView) screen.get().findViewById(R.id.listView)).getAdapter();
        StandInGuest.waitFor(() -> find(adapter, "Mine too.") != null);

        assertEquals("Finally a place to walk the dog.", adapter.getItem(0).comment);
        assertEquals("cm1001", find(adapter, "Mine too.").reply_to);
        screen.pause().stop().destroy();
    }

    private static Comment find(CommentRepliesAdapter adapter, String text) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Comment c = adapter.getItem(i);
            if (c != null && text.equals(c.comment)) {
                return c;
            }
        }
        return null;
    }
}
