package com.wellatro.news.ui.huodong.jili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.wellatro.news.api.channel.UserGroupListApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.util.YdUtil;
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
import org.robolectric.shadows.ShadowToast;

/**
 * An invite code copied while the invite activity runs: the clipboard's observer opens the accept
 * page, which asks the news API stand-in whose code it is and opens the invite page with it, and
 * clears the clipboard; a code nobody holds is toasted away.
 */
@RunWith(RobolectricTestRunner.class)
public class AcceptInviteActivityTest {
    private static NewsApiServer server;
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void openHome() throws Exception {
        StandInGuest.reset();
        // The server's start-up configuration turns the invite activity on.
        server.setAppSetting("checkin_activity", new JsonParser().parse("{\"checkin_entrance\": 1}"));
        JiliUtil.setJiliEnabled(true);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void endActivity() {
        server.setAppSetting("checkin_activity", null);
        JiliUtil.setJiliEnabled(false);
    }

    /** Loads the signed-in user's info as the app does at start, which holds its invite code. */
    private static String ownInviteCode() throws Exception {
        final String[] code = new String[1];
        new UserGroupListApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                code[0] = JiliUtil.getInviteCode();
            }

            @Override
            public void onCancel() {
            }
        }).dispatch();
        StandInGuest.waitFor(() -> code[0] != null);
        return code[0];
    }

    private AcceptInviteActivity acceptCopied(String code) throws Exception {
        YdUtil.setCopyText(code);
        new InviteCodeObserver().onGetContent(code);
        StandInGuest.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent accept = shadowOf(host).getNextStartedActivity();
        assertEquals(AcceptInviteActivity.class.getName(), accept.getComponent().getClassName());
        final AcceptInviteActivity page = Robolectric.buildActivity(AcceptInviteActivity.class, accept).setup().get();
        StandInGuest.waitFor(page::isFinishing);
        return page;
    }

    @Test
    public void friendsCodeOpensTheInvitePage() throws Exception {
        StandInGuest.signIn();
        String friendsCode = ownInviteCode();
        StandInGuest.signIn();
        ownInviteCode();

        AcceptInviteActivity page = acceptCopied(friendsCode);
        Intent invite = shadowOf(page).getNextStartedActivity();
        assertNotNull(invite);
        assertEquals(HipuWebViewActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(friendsCode, Uri.parse(invite.getStringExtra("url")).getQueryParameter("invitation_code"));
        assertEquals("", YdUtil.getCopyText().toString());
    }

    @Test
    public void unknownCodeIsToastedAndNothingOpens() throws Exception {
        StandInGuest.signIn();
        ownInviteCode();

        AcceptInviteActivity page = acceptCopied("zz9zz9");
        assertEquals("no such invite code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
