package com.wellatro.news.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.News;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.settings.FeedbackMessageActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The screens a reader tells why an article is unwanted: the dislike screen of the article's menu
 * (its reasons from the news API stand-in), the dislike options dialog, and the report screen of a
 * pushed article.
 */
@RunWith(RobolectricTestRunner.class)
public class DislikeScreensTest {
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
    public void signIn() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An article no list of the stand-in holds: a dislike hides it for the rest of the process. */
    private static News article(String docId) {
        News card = new News();
        card.id = docId;
        card.docid = docId;
        card.title = "An article only this test dislikes";
        card.source = "Weekend Desk";
        card.WeMediaFromId = "m55";
        return card;
    }

    /** The extras of the article menu's "not interested" entry (FontDialogFragment.noInterestReport). */
    private static DislikeActivity openFromArticleMenu(News card) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DislikeActivity.class);
        i.putExtra("docid", card.id);
        i.putExtra("channelid", "c3");
        i.putExtra("source_type", 0);
        i.putExtra("pushId", (String) null);
        i.putExtra("feedback_at_bottom", true);
        Bundle b = new Bundle();
        b.putSerializable("card", card);
        i.putExtras(b);
        return Robolectric.buildActivity(DislikeActivity.class, i).setup().get();
    }

    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (text.equals(((TextView) child.findViewById(R.id.reason)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no reason row " + text);
    }

    @Test
    public void pickedReasonsGoToTheStandInAndTheArticleLeavesTheLists() throws Exception {
        News card = article("d991");
        final DislikeActivity screen = openFromArticleMenu(card);
        final RecyclerView list = screen.findViewById(R.id.list);
        // the stand-in's general reasons, then the source's row and "no reason" that the screen adds
        StandInGuest.waitFor(() -> list.getAdapter().getItemCount() == 4);

        row(list, "Seen it before").performClick();
        row(list, screen.getString(R.string.forbid_src) + "Weekend Desk").performClick();
        screen.findViewById(R.id.btnSend).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        StandInGuest.waitFor(() -> !GlobalDataCache.getInstance().cardCanShow(card)
                && server.dislikeDetail("d991") != null);
        assertEquals("[\"Seen it before\",\"" + screen.getString(R.string.forbid_src) + "Weekend Desk\"]",
                server.dislikeDetail("d991"));
    }

    @Test
    public void backSendsNothingAndAReportSentFromTheScreenClosesIt() throws Exception {
        News card = article("d992");
        DislikeActivity screen = openFromArticleMenu(card);
        screen.findViewById(R.id.dislike_report).performClick();
        ShadowActivity.IntentForResult report = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DocFeedbackActivity.class.getName(), report.intent.getComponent().getClassName());
        assertEquals("d992", report.intent.getStringExtra("docid"));

        shadowOf(screen).receiveResult(report.intent, Activity.RESULT_OK, new Intent());
        assertTrue(screen.isFinishing());

        DislikeActivity other = openFromArticleMenu(article("d993"));
        other.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        Thread.sleep(300);
        assertNull(server.dislikeDetail("d993"));
        assertTrue(GlobalDataCache.getInstance().cardCanShow(article("d993")));
    }

    @Test
    public void optionsDialogAnswersTheChosenOptionAndHandsTheArticleToTheReport() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DislikeOptionDialog.class);
        i.putExtra("docId", "d994");
        i.putExtra("channelId", "c3");
        DislikeOptionDialog dialog = Robolectric.buildActivity(DislikeOptionDialog.class, i).setup().get();
        dialog.findViewById(R.id.dislike_option_2).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(7, shadowOf(dialog).getResultIntent().getIntExtra("option", 0));

        dialog = Robolectric.buildActivity(DislikeOptionDialog.class, i).setup().get();
        dialog.findViewById(R.id.dislike_option_4).performClick();
        Intent report = shadowOf(dialog).getNextStartedActivity();
        assertEquals(DocFeedbackActivity.class.getName(), report.getComponent().getClassName());
        // the report screen reads the article under "docid"
        DocFeedbackActivity feedback = Robolectric.buildActivity(DocFeedbackActivity.class, report).setup().get();
        assertEquals("d994", feedback.getIntent().getStringExtra("docid"));
        assertEquals("c3", feedback.getIntent().getStringExtra("channelid"));
    }

    /** The extras of the pushed article's "report a problem" (ViewSourceCard). */
    private static PushFeedbackActivity openPushFeedback(News card) {
        card.channelId = "c3";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PushFeedbackActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("card", card);
        i.putExtras(extras);
        i.putExtra("docid", card.id);
        i.putExtra("channelid", card.channelId);
        return Robolectric.buildActivity(PushFeedbackActivity.class, i).setup().get();
    }

    @Test
    public void pushFeedbackSendsTheTickedReasonsWithTheOtherText() throws Exception {
        PushFeedbackActivity screen = openPushFeedback(article("d995"));

        screen.findViewById(R.id.item2).performClick();
        screen.findViewById(R.id.item9).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.feedback).getVisibility());
        ((TextView) screen.findViewById(R.id.feedback)).setText("Sent at three in the night");
        screen.findViewById(R.id.btnSend).performClick();

        assertTrue(screen.isFinishing());
        StandInGuest.waitFor(() -> server.dislikeDetail("d995") != null);
        assertEquals("[\"" + screen.getString(R.string.push_feedback_option2) + "\",\"其他：Sent at three in the night\"]",
                server.dislikeDetail("d995"));
    }

    @Test
    public void pushFeedbackOtherTextReachesTheServiceDeskWhole() throws Exception {
        PushFeedbackActivity screen = openPushFeedback(article("d997"));
        screen.findViewById(R.id.item9).performClick();
        ((TextView) screen.findViewById(R.id.feedback)).setText("Tea & toast");
        screen.findViewById(R.id.btnSend).performClick();
        StandInGuest.waitFor(() -> server.dislikeDetail("d997") != null);

        // the service desk's conversation shows the text as typed; the app opens its database
        // once a process, with the first test's context
        HipuDBUtil.closeDb();
        ReflectionHelpers.setStaticField(HipuDBUtil.class, "sContext", RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackMessageActivity.launch(host);
        FeedbackMessageActivity desk = Robolectric.buildActivity(FeedbackMessageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        StandInGuest.waitFor(() -> StandInGuest.findText(desk.findViewById(R.id.lsv_message),
                "其他：Tea & toast") != null);
    }

    @Test
    public void pushFeedbackWithNothingTickedStillDislikesTheArticle() throws Exception {
        PushFeedbackActivity screen = openPushFeedback(article("d996"));
        screen.findViewById(R.id.btnSend).performClick();

        assertTrue(screen.isFinishing());
        // the plain dislike, without reasons
        StandInGuest.waitFor(() -> server.dislikeDetail("d996") != null);
        assertEquals("", server.dislikeDetail("d996"));
    }
}
