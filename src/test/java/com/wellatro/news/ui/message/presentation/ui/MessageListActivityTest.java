package com.wellatro.news.ui.message.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.message.BaseMessage;
import com.wellatro.news.data.message.CommentMessage;
import com.wellatro.news.data.message.NestedFavoriteCommentMessage;
import com.wellatro.news.data.message.NestedFavoriteUgcMessage;
import com.wellatro.news.data.message.NestedNotificationMessage;
import com.wellatro.news.data.message.NotificationMessage;
import com.wellatro.news.data.message.ReplyCommentMessage;
import com.wellatro.news.ui.message.presentation.presenter.MessageFeedPresenter;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The message centre, opened as the profile tab opens it when only notices are unread, loads the
 * notices from the news API stand-in into its list; a notice's link carries the session only to
 * the app's own sites over https; a row of the list bound again for another message shows that
 * message's text.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    private static final String NOTICE = "Read today's headlines on the home page.";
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
    public void noticesLoadFromTheServer() throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.generateLaunchIntent(host, 0, 2)).setup().get();
        StandInGuest.waitFor(() -> findText(messages.getWindow().getDecorView(), NOTICE) != null);
        assertNotNull(findText(messages.getWindow().getDecorView(), NOTICE));
    }

    @Test
    public void noticesLinkCarriesTheSessionOnlyToTheAppsOwnSitesOverHttps() throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.generateLaunchIntent(host, 0, 2)).setup().get();
        MessageListFragment list = (MessageListFragment) messages.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content);
        MessageFeedPresenter notices = new MessageFeedPresenter(list.mNotificationFragment,
                MessageContentFragment.TYPE_NOTIFICATION, messages);
        String sid = GlobalDataCache.getInstance().getCookie().replace("JSESSIONID=", "");
        String[][] links = {
                {"http://outside.example/a", "http://outside.example/a"},
                {"http://m.news.example/hybrid/main/feedback", "http://m.news.example/hybrid/main/feedback"},
                {"https://m.news.example/hybrid/main/feedback", "https://m.news.example/hybrid/main/feedback?sid=" + sid}};
        for (String[] link : links) {
            notices.showDetailNotification(parse(new NotificationMessage(),
                    new JSONObject().put("action", "url").put("actionParam", link[0]).toString()));
            assertEquals(link[1], shadowOf(messages).getNextStartedActivity().getStringExtra("url"));
        }
    }

    @Test
    public void aRowBoundAgainShowsTheTextOfItsNewMessage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        // A reply that is only a gif hides the reply line; a plain reply bound next shows it again.
        CommentMessageViewHolder comment = new CommentMessageViewHolder(null, parent);
        comment.onBind(parse(new CommentMessage(), "{\"title\": \"My walk\", \"comment\": \"#gif#Smile#gif#\"}"));
        comment.onBind(parse(new CommentMessage(), "{\"title\": \"My walk\", \"comment\": \"Lovely photos\"}"));
        assertShows("Lovely photos", comment.itemView.findViewById(R.id.comment));
        ReplyCommentMessageViewHolder reply = new ReplyCommentMessageViewHolder(host, null, parent);
        reply.onBind(parse(new ReplyCommentMessage(false), "{\"comment\": \"Nice\", \"reply\": \"#gif#Smile#gif#\"}"));
        reply.onBind(parse(new ReplyCommentMessage(false), "{\"comment\": \"Nice\", \"reply\": \"Thanks\"}"));
        assertShows("Thanks", reply.itemView.findViewById(R.id.comment));
        // A grouped message with nobody in it shows no lines; one with people bound next shows them.
        String nobody = "{\"info\": []}";
        String ann = "{\"info\": [{\"nickname\": \"Ann\", \"title\": \"My walk\", \"comment\": \"Nice\"}]}";
        NestedFansViewHolder fans = new NestedFansViewHolder(null, parent);
        fans.onBind(parse(new NestedNotificationMessage(), nobody));
        fans.onBind(parse(new NestedNotificationMessage(), ann));
        assertShows(host.getString(R.string.follow_you), fans.itemView.findViewById(R.id.msg));
        NestedFavoriteUgcMessageViewHolder likes = new NestedFavoriteUgcMessageViewHolder(null, parent);
        likes.onBind(parse(new NestedFavoriteUgcMessage(), nobody));
        likes.onBind(parse(new NestedFavoriteUgcMessage(), ann));
        assertShows(String.format(host.getString(R.string.favorite_ugc_content), "My walk"), likes.itemView.findViewById(R.id.msg));
        NestedFavoriteCommentViewHolder commentLikes = new NestedFavoriteCommentViewHolder(host, null, parent);
        commentLikes.onBind(parse(new NestedFavoriteCommentMessage(), nobody));
        commentLikes.onBind(parse(new NestedFavoriteCommentMessage(), ann));
        assertShows(String.format(host.getString(R.string.favorite_comment_all), "Nice"), commentLikes.itemView.findViewById(R.id.content));
    }

    private static <T extends BaseMessage> T parse(T message, String json) throws Exception {
        message.parseFromJson(new JSONObject(json));
        return message;
    }

    private static void assertShows(String text, View line) {
        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals(text, ((TextView) line).getText().toString());
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
