package com.wellatro.news.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.customwidgets.imagetextview.TextWithRightLottieImageView;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.comment.emotion.EmotionGifViewGroup;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What a reader does to a comment on the comment screen, against the news API stand-in: a like,
 * and from a long press's menu or the more button's, deleting one's own comment or reporting
 * another's; a tap on a reply under a comment opens the comment with its replies, a tap on a comment
 * without replies answers it, its text arriving whole; the writer's avatar opens the writer's
 * profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentActionsTest {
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
        // Screens left open would still take the app's later broadcasts (night mode) in other tests
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void likeCountsAtOnceAndAtTheStandIn() throws Exception {
        String id = post("d103", "Open till ten at last.", false);
        View row = openAndFindRow("d103");

        StandInGuest.tap(row.findViewById(R.id.thumb_up_button));

        TextWithRightLottieImageView thumbUp = row.findViewById(R.id.thumb_up_button);
        assertEquals("1", thumbUp.getTextView().getText().toString());
        StandInGuest.waitFor(() -> standInComment("d103", id).getInt("like") == 1);
    }

    @Test
    public void ownCommentIsDeletedFromItsMenu() throws Exception {
        String id = post("d201", "Mine, on second thought wrong.", true);
        View row = openAndFindRow("d201");

        row.findViewById(R.id.comment).performLongClick();
        View menu = latestMenu();
        assertEquals(View.GONE, menu.findViewById(R.id.accuse_Btn).getVisibility());
        menu.findViewById(R.id.deleteBtn).performClick();

        StandInGuest.waitFor(() -> standInComment("d201", id) == null);
        // The stand-in drops the comment before its answer reaches the app.
        final String deleted = row.getContext().getString(R.string.delete_comment_success);
        StandInGuest.waitFor(() -> deleted.equals(ShadowToast.getTextOfLatestToast()));
        // and it leaves the list
        RecyclerView list = ((Activity) row.getContext()).findViewById(R.id.list);
        NewsContentListAdapter adapter = (NewsContentListAdapter) list.getAdapter();
        assertEquals(-1, adapter.indexOf(ItemType.COMMENT));
        assertEquals(0, adapter.getCommentCount());
    }

    @Test
    public void othersCommentIsReportedWithThePickedReason() throws Exception {
        String id = post("d202", "Buy cheap tools at my shop!", false);
        View row = openAndFindRow("d202");

        row.findViewById(R.id.comment).performLongClick();
        View menu = latestMenu();
        assertEquals(View.GONE, menu.findViewById(R.id.deleteBtn).getVisibility());
        menu.findViewById(R.id.accuse_Btn).performClick();
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialog);
        shadowOf(reasons).performItemClick(1);

        StandInGuest.waitFor(() -> server.commentReport(id) != null);
        assertEquals(row.getContext().getString(R.string.accuse_dialog_reason_ad), server.commentReport(id));
    }

    @Test
    public void moreButtonsReportOfACommentGoneMeanwhileFails() throws Exception {
        String id = post("d301", "Referee was asleep.", true);
        View row = openAndFindRow("d301");
        // Its writer deletes it while the list still shows it; another reader reports it.
        get("interact/del-comment?docid=d301&comment_id=" + id, GlobalDataCache.getInstance().getCookie());
        row.findViewById(R.id.comment_more).performClick();
        latestMenu().findViewById(R.id.accuse_Btn).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialog)).performItemClick(0);

        StandInGuest.waitFor(() -> "举报失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.commentReport(id));
    }

    @Test
    public void tapOnAReplyUnderACommentOpensTheCommentWithItsReplies() throws Exception {
        // Another reader has answered the data set's first comment of article d101
        get("interact/add-comment?docid=d101&reply_id=cm1001&comment=Dogs+on+a+lead+only.", null);
        View row = openAndFindRow("d101");
        TextView reply = row.findViewById(R.id.tvReply1);
        assertTrue(reply.getText().toString(), reply.getText().toString().contains("Dogs on a lead only."));

        reply.performClick();

        Intent intent = shadowOf((Activity) row.getContext()).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CommentDetailActivity> detail =
                Robolectric.buildActivity(CommentDetailActivity.class, intent).setup();
        screens.add(detail);
        final CommentRepliesAdapter adapter =
                (CommentRepliesAdapter) ((RecyclerView) detail.get().findViewById(R.id.listView)).getAdapter();
        StandInGuest.waitFor(() -> adapter.getItemCount() > 1
                && "Dogs on a lead only.".equals(adapter.getItem(adapter.getItemCount() - 1).comment));
        assertEquals("Finally a place to walk the dog.", adapter.getItem(0).comment);
    }

    @Test
    public void tapOnACommentWithoutRepliesAnswersIt() throws Exception {
        String id = post("d102", "Do weekend trains change too?", false);
        View row = openAndFindRow("d102");

        StandInGuest.tap(row.findViewById(R.id.comment));
        AddCommentFragment box = null;
        for (Fragment f : ((CommentActivity) row.getContext()).getSupportFragmentManager().getFragments()) {
            if (f instanceof AddCommentFragment) {
                box = (AddCommentFragment) f;
            }
        }
        EditText input = ((EmotionGifViewGroup) box.getView().findViewById(R.id.edtCommentGroup)).getEdtComment();
        assertEquals(row.getContext().getString(R.string.comment_re, "Me"), input.getHint().toString());
        input.setText("Yes, from Saturday.");
        // The send button drops a tap within 500 ms of the clock's start (ClickUtil); a signed-in user sends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GlobalDataCache.getInstance().getActiveAccount().accountType = HipuAccount.WELLATRO_ACCOUNT;
        box.getView().findViewById(R.id.btnSend).performClick();

        StandInGuest.waitFor(() -> get("contents/comment-replies?comment_id=" + id, null)
                .getJSONObject("comment").getJSONArray("replies").length() == 1);
        // the row shows it under the comment (its reply rows come in with the first reply)
        StandInGuest.waitFor(() -> row.findViewById(R.id.tvReply1) != null
                && ((TextView) row.findViewById(R.id.tvReply1)).getText().toString().contains("Yes, from Saturday."));
    }

    @Test
    public void answerWithAnAmpersandAndAHashArrivesWhole() throws Exception {
        String id = post("d302", "Which platform?", false);
        View row = openAndFindRow("d302");
        StandInGuest.tap(row.findViewById(R.id.comment));
        AddCommentFragment box = null;
        for (Fragment f : ((CommentActivity) row.getContext()).getSupportFragmentManager().getFragments()) {
            if (f instanceof AddCommentFragment) {
                box = (AddCommentFragment) f;
            }
        }
        ((EmotionGifViewGroup) box.getView().findViewById(R.id.edtCommentGroup)).getEdtComment()
                .setText("Platform 2 & 3, #4 = closed");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GlobalDataCache.getInstance().getActiveAccount().accountType = HipuAccount.WELLATRO_ACCOUNT;
        box.getView().findViewById(R.id.btnSend).performClick();

        StandInGuest.waitFor(() -> get("contents/comment-replies?comment_id=" + id, null)
                .getJSONObject("comment").getJSONArray("replies").length() == 1);
        assertEquals("Platform 2 & 3, #4 = closed", get("contents/comment-replies?comment_id=" + id, null)
                .getJSONObject("comment").getJSONArray("replies").getJSONObject(0).getString("comment"));
    }

    @Test
    public void writersAvatarOpensTheirProfileAndTheMoreMenuCopiesTheText() throws Exception {
        post("d303", "See you at the next match.", true);
        View row = openAndFindRow("d303");

        row.findViewById(R.id.imgIcon).performClick();
        Intent profile = shadowOf((Activity) row.getContext()).getNextStartedActivity();
        assertEquals(ProfileFeedActivityV2.class.getName(), profile.getComponent().getClassName());
        assertEquals(GlobalDataCache.getInstance().getActiveAccount().utk, profile.getStringExtra("profile_id"));

        row.findViewById(R.id.comment_more).performClick();
        latestMenu().findViewById(R.id.copyBtn).performClick();
        assertEquals("See you at the next match.", ((ClipboardManager) row.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The content of the comment menu shown last. */
    private static View latestMenu() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens the comment screen as a card's comment button does and gives the first comment's row. */
    private View openAndFindRow(String docId) throws Exception {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.launchActivity(card, docId, "-999", false);
        ActivityController<CommentActivity> screen =
                Robolectric.buildActivity(CommentActivity.class, shadowOf(card).getNextStartedActivity()).setup();
        screens.add(screen);
        final RecyclerView list = screen.get().findViewById(R.id.list);
        StandInGuest.waitFor(() -> ((NewsContentListAdapter) list.getAdapter()).indexOf(ItemType.COMMENT) >= 0);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(
                ((NewsContentListAdapter) list.getAdapter()).indexOf(ItemType.COMMENT)).itemView;
    }

    /** A comment posted at the stand-in, by the signed-in guest or by another reader; its id. */
    private static String post(String docId, String text, boolean mine) throws Exception {
        return get("interact/add-comment?docid=" + docId + "&comment=" + URLEncoder.encode(text, "UTF-8"),
                mine ? GlobalDataCache.getInstance().getCookie() : null)
                .getJSONObject("comment").getString("comment_id");
    }

    /** The comment as the stand-in lists it now, or null. */
    private static JSONObject standInComment(String docId, String id) throws Exception {
        JSONArray all = get("contents/comments?docid=" + docId, null).getJSONArray("comments");
        for (int i = 0; i < all.length(); i++) {
            if (id.equals(all.getJSONObject(i).getString("comment_id"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject get(String path, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            JSONObject reply = new JSONObject(s.useDelimiter("\\A").next());
            assertTrue(reply.toString(), reply.optInt("code") == 0 || path.contains("del-comment"));
            return reply;
        }
    }
}
