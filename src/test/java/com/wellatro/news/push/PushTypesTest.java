package com.wellatro.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.wellatro.news.R;
import com.wellatro.news.data.PushData;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.comment.CommentDetailActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.message.presentation.ui.MessageContentFragment;
import com.wellatro.news.ui.message.presentation.ui.MessageListActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.PushChannelPageActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.PushNewsListPageActivity;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListData;
import com.wellatro.news.ui.newthememode.ui.SimpleThemeChannelActivity;
import com.wellatro.news.util.ContextUtil;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A tapped push opens what its rtype names (news and live news: MiPushReceiverTest): a topic its
 * article list, a url its web page, a channel its channel page (a media account's id its profile),
 * a comment reply the comment with the reply, a theme its theme channel, an interaction the
 * interactive messages, a common-card action the home screen that runs the action; a we-media
 * push tells a guest to sign in first.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTypesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextUtil.init(app);
        shadowOf(app).clearNextStartedActivities();
    }

    /** The push as the Xiaomi SDK hands a tapped notification to the app's receiver. */
    private Intent tap(String content) {
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage(content))
                .putExtra(PushMessageReceiver.EXTRA_CLICKED, true));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent opened) {
        assertNotNull("the push opened no screen", opened);
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertNotNull("no push meta for the screen's report", opened.getSerializableExtra("push_meta"));
    }

    @Test
    public void topicPushOpensTheTopicsArticleList() {
        Intent opened = tap("{\"rid\":\"tp1\",\"rtype\":\"topic\",\"desc\":\"Weekend round-up\"}");

        assertOpens(PushNewsListPageActivity.class, opened);
        PushNewsListData list = (PushNewsListData) opened.getSerializableExtra(PushNewsListData.PUSH_NEWS_LIST_DATA);
        assertEquals("tp1", list.topicId);
        assertEquals("Weekend round-up", list.topicName);
    }

    @Test
    public void urlPushOpensItsWebPage() {
        Intent opened = tap("{\"rid\":\"http://127.0.0.1/winter.html\",\"rtype\":\"url\",\"desc\":\"Winter guide\"}");

        assertOpens(HipuWebViewActivity.class, opened);
        assertEquals("http://127.0.0.1/winter.html", opened.getStringExtra("url"));
    }

    @Test
    public void channelPushOpensTheChannelAndAMediaIdItsProfile() {
        Intent channel = tap("{\"rid\":\"c3\",\"rtype\":\"channel\",\"channel_name\":\"Sports\"}");
        assertOpens(PushChannelPageActivity.class, channel);

        Intent media = tap("{\"rid\":\"m120\",\"rtype\":\"channel\",\"channel_name\":\"City Desk\"}");
        assertOpens(ProfileFeedActivityV2.class, media);
    }

    @Test
    public void commentReplyPushOpensTheCommentWithTheReply() {
        Intent opened = tap("{\"rid\":\"d101\",\"rtype\":\"comment_reply\",\"comment_id\":\"cm1\",\"reply_id\":\"rp1\"}");

        assertOpens(CommentDetailActivity.class, opened);
        assertEquals("d101", opened.getStringExtra("docid"));
        assertEquals("cm1", opened.getStringExtra("commentId"));
        assertEquals("rp1", opened.getStringExtra("replyId"));
    }

    @Test
    public void themePushOpensItsThemeChannel() {
        Intent opened = tap("{\"rid\":\"th1\",\"rtype\":\"theme\",\"rstype\":\"all_theme\",\"channel_name\":\"Snow days\"}");

        assertOpens(SimpleThemeChannelActivity.class, opened);
        assertEquals("th1", opened.getStringExtra("channelid"));
        assertEquals("Snow days", opened.getStringExtra("channelname"));
        assertEquals("all_theme", ((PushMeta) opened.getSerializableExtra("push_meta")).rstype);
    }

    @Test
    public void interactionPushOpensTheInteractiveMessages() {
        Intent opened = tap("{\"rid\":\"i1\",\"rtype\":\"interact\",\"desc\":\"Someone liked your comment\"}");

        assertOpens(MessageListActivity.class, opened);
        assertEquals(MessageContentFragment.TYPE_INTERACTIVE, opened.getStringExtra(MessageListActivity.EXTRA_PARAM_TAB_TYPE));
    }

    @Test
    public void actionPushOpensTheHomeScreenWithTheCardAction() {
        Intent opened = tap("{\"rid\":\"a1\",\"rtype\":\"action\",\"desc\":\"Read this\","
                + "\"extra\":\"{\\\"action\\\":\\\"doc\\\",\\\"actionParams\\\":{\\\"docid\\\":\\\"d101\\\"}}\"}");

        assertOpens(NavibarHomeActivity.class, opened);
        assertEquals("push_common_card_action_key", opened.getAction());
        PushData data = (PushData) opened.getSerializableExtra("push_data_key");
        assertEquals("{\"action\":\"doc\",\"actionParams\":{\"docid\":\"d101\"}}", data.extra);
    }

    @Test
    public void weMediaPushTellsAGuestToSignInFirst() {
        assertNull(tap("{\"rid\":\"http://127.0.0.1/wemedia\",\"rtype\":\"wemedia\",\"desc\":\"Your account\"}"));
        assertEquals(app.getString(R.string.accout_not_login_wedia), ShadowToast.getTextOfLatestToast());
    }
}
