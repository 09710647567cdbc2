package com.wellatro.news.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.ui.comment.emotion.EmotionGifViewGroup;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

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
import org.robolectric.shadows.ShadowToast;

/**
 * A comment with its replies, opened as the message list opens a reply notice, against the news
 * API stand-in: the comment and the replies it holds come from the stand-in, a reply written there
 * goes under it, a reply is liked and a touch on a reply's text answers it, and the reader's own reply is deleted from its long press's menu;
 * opened from the message list, its button opens the article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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

        final CommentRepliesAdapter adapter = open("cm1001");
        StandInGuest.waitFor(() -> find(adapter, "Mine too.") != null);

        assertEquals("Finally a place to walk the dog.", adapter.getItem(0).comment);
        assertEquals("cm1001", find(adapter, "Mine too.").reply_to);
    }

    @Test
    public void openedFromTheMessageListItsButtonOpensTheArticle() throws Exception {
        StandInGuest.signIn();
        open("cm1001");

        screen.get().findViewById(R.id.right_button).performClick();

        Intent article = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("d101", article.getStringExtra("docid"));
    }

    @Test
    public void openedFromAPushTheArticleAboveTheCommentOpensOnATap() throws Exception {
        StandInGuest.signIn();
        // a reply push names the comment and its article only; the article comes with the replies
        Intent push = CommentDetailActivity.generateLaunchIntentForReplyPush(RuntimeEnvironment.getApplication(),
                "d101", "cm1001", null);
        push.putExtra("push_meta", new PushMeta());
        screen = Robolectric.buildActivity(CommentDetailActivity.class, push).setup();
        RecyclerView list = screen.get().findViewById(R.id.listView);
        StandInGuest.waitFor(() -> list.findViewById(R.id.article_entrance) != null
                && list.findViewById(R.id.article_entrance).isShown());

        StandInGuest.tap(list.findViewById(R.id.article_entrance));

        Intent article = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("d101", article.getStringExtra("docid"));
    }

    @Test
    public void replyWrittenUnderTheCommentGoesToTheStandInAndIntoTheList() throws Exception {
        StandInGuest.signIn();
        final CommentRepliesAdapter adapter = open("cm1002");
        StandInGuest.waitFor(() -> find(adapter, "Will there be a cafe?") != null);

        // the list starts below the bar, and the write bar lies at the screen's foot
        View list = screen.get().findViewById(R.id.listView);
        View write = screen.get().findViewById(R.id.bottom_commment);
        assertTrue(StandInGuest.inWindow(list).top >= StandInGuest.inWindow(screen.get().findViewById(R.id.toolbar)).bottom);
        assertEquals(write.getRootView().getHeight(), StandInGuest.inWindow(write).bottom);
        assertTrue(StandInGuest.inWindow(list).bottom <= StandInGuest.inWindow(write).top);
        StandInGuest.tap(write);
        AddCommentFragment box = null;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof AddCommentFragment) {
                box = (AddCommentFragment) f;
            }
        }
        EmotionGifViewGroup input = box.getView().findViewById(R.id.edtCommentGroup);
        input.getEdtComment().setText("A kiosk, they say.");
        // The send button drops a tap within 500 ms of the clock's start (ClickUtil); a signed-in user sends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GlobalDataCache.getInstance().getActiveAccount().accountType = HipuAccount.WELLATRO_ACCOUNT;
        box.getView().findViewById(R.id.btnSend).performClick();

        StandInGuest.waitFor(() -> find(adapter, "A kiosk, they say.") != null);
        assertTrue(replies("cm1002").contains("\"comment\":\"A kiosk, they say.\""));
    }

    @Test
    public void touchOnARepliesTextOpensTheBoxToAnswerIt() throws Exception {
        StandInGuest.signIn();
        new URL(server.baseUrl() + "interact/add-comment?docid=d101&reply_id=cm1002&comment=Hope+so.")
                .openStream().close();
        final CommentRepliesAdapter adapter = open("cm1002");
        StandInGuest.waitFor(() -> find(adapter, "Hope so.") != null);

        View row = row(adapter, "Hope so.");
        // the like button lies beside the text, not over it
        assertFalse(Rect.intersects(StandInGuest.inWindow(row.findViewById(R.id.thumb_up_button)),
                StandInGuest.inWindow(row.findViewById(R.id.comment))));
        StandInGuest.tap(row.findViewById(R.id.comment));

        AddCommentFragment box = null;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof AddCommentFragment) {
                box = (AddCommentFragment) f;
            }
        }
        EmotionGifViewGroup input = box.getView().findViewById(R.id.edtCommentGroup);
        assertEquals(screen.get().getString(R.string.comment_re, find(adapter, "Hope so.").nickname),
                input.getEdtComment().getHint().toString());
        assertEquals(0, find(adapter, "Hope so.").likeCount);
    }

    @Test
    public void ownReplyDeletedFromItsMenuLeavesTheListAndTheStandIn() throws Exception {
        StandInGuest.signIn();
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl()
                + "interact/add-comment?docid=d101&reply_id=cm1001&comment=Typo,+ignore.").openConnection();
        post.setRequestProperty("Cookie", GlobalDataCache.getInstance().getCookie());
        post.getInputStream().close();
        final CommentRepliesAdapter adapter = open("cm1001");
        StandInGuest.waitFor(() -> find(adapter, "Typo, ignore.") != null);
        row(adapter, "Typo, ignore.").findViewById(R.id.comment).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.deleteBtn).performClick();

        StandInGuest.waitFor(() -> find(adapter, "Typo, ignore.") == null);
        assertFalse(replies("cm1001").contains("Typo, ignore."));
    }

    @Test
    public void likedReplyCountsAtTheStandInAndALikeRefusedIsTakenBack() throws Exception {
        StandInGuest.signIn();
        // Two other readers answer the data set's second comment of article d101; the second then deletes hers
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl()
                + "interact/add-comment?docid=d101&reply_id=cm1002&comment=Soon+gone.").openConnection();
        post.setRequestProperty("Cookie", "JSESSIONID=other-reader");
        String gone;
        try (Scanner answer = new Scanner(post.getInputStream(), "UTF-8")) {
            gone = answer.useDelimiter("\\A").next().replaceAll(".*\"reply_id\":\"(rp\\d+)\".*", "$1");
        }
        new URL(server.baseUrl() + "interact/add-comment?docid=d101&reply_id=cm1002&comment=A+good+one.")
                .openStream().close();
        final CommentRepliesAdapter adapter = open("cm1002");
        StandInGuest.waitFor(() -> find(adapter, "A good one.") != null && find(adapter, "Soon gone.") != null);
        HttpURLConnection delete = (HttpURLConnection) new URL(server.baseUrl()
                + "interact/del-comment?docid=d101&reply_id=" + gone).openConnection();
        delete.setRequestProperty("Cookie", "JSESSIONID=other-reader");
        delete.getInputStream().close();

        StandInGuest.tap(row(adapter, "A good one.").findViewById(R.id.thumb_up_button));
        StandInGuest.waitFor(() -> replies("cm1002").contains("\"like\":1"));
        assertEquals(1, find(adapter, "A good one.").likeCount);

        StandInGuest.tap(row(adapter, "Soon gone.").findViewById(R.id.thumb_up_button));
        StandInGuest.waitFor(() -> ("unknown comment " + gone).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, find(adapter, "Soon gone.").likeCount);
    }

    /** The row of the reply with the text, as the screen lays it out. */
    private View row(CommentRepliesAdapter adapter, String text) {
        RecyclerView list = screen.get().findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) == find(adapter, text)) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    private ActivityController<CommentDetailActivity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            // A screen left open would still take the app's later broadcasts (night mode) in other tests
            screen.pause().stop().destroy();
        }
    }

    /** Opens the comment's screen as the message list opens a reply notice; its list's adapter. */
    private CommentRepliesAdapter open(String commentId) {
        Activity messages = Robolectric.buildActivity(Activity.class).setup().get();
        CommentDetailActivity.launchActivity(messages, commentId, "d101", 0);
        screen = Robolectric.buildActivity(CommentDetailActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup();
        return (CommentRepliesAdapter) ((RecyclerView) screen.get().findViewById(R.id.listView)).getAdapter();
    }

    /** The comment's replies as the stand-in holds them (its answer's text). */
    private static String replies(String commentId) throws Exception {
        try (Scanner s = new Scanner(new URL(server.baseUrl() + "contents/comment-replies?comment_id=" + commentId)
                .openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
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
