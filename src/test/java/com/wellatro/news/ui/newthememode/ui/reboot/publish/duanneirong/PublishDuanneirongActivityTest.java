package com.wellatro.news.ui.newthememode.ui.reboot.publish.duanneirong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.guide.MobileLoginActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The home page's short-post screen, opened as the channel bar's publish menu opens it: a guest's
 * post first takes it to the mobile login; once the number is logged in (so bound), the post goes
 * to the news API stand-in with a publish token and the screen hands its card back.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishDuanneirongActivityTest {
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
        // The login screen drops a launch within 500 ms of the last one, which an earlier test
        // (in this process) may have made.
        ReflectionHelpers.setStaticField(MobileLoginActivity.class, "lastAuthTime", 0L);
    }

    @After
    public void backToGuest() throws Exception {
        StandInGuest.signIn();
    }

    @Test
    public void guestLogsInWithTheMobileThenThePostIsPublished() throws Exception {
        ActivityController<HomePagePublishDuanneirongActivity> controller =
                Robolectric.buildActivity(HomePagePublishDuanneirongActivity.class).setup();
        final HomePagePublishDuanneirongActivity publish = controller.get();
        ((EditText) publish.findViewById(R.id.edit_jokepublish_content)).setText("The bakery on our street reopened.");
        publish.findViewById(R.id.right_button).performClick();

        Intent next = shadowOf(publish).getNextStartedActivity();
        assertEquals(MobileLoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MobileLoginActivity> loginScreen = Robolectric.buildActivity(MobileLoginActivity.class, next).setup();
        final MobileLoginActivity login = loginScreen.get();
        ((EditText) login.findViewById(R.id.mobile_edit)).setText("13900004444");
        login.findViewById(R.id.getCaptchaTextView).performClick();
        StandInGuest.waitFor(() -> server.sentCode("8613900004444") != null);
        ((EditText) login.findViewById(R.id.captcha_edit)).setText(server.sentCode("8613900004444"));
        login.findViewById(R.id.login_button).performClick();
        StandInGuest.waitFor(() -> login.isFinishing()
                && GlobalDataCache.getInstance().getActiveAccount().isbindmobile);
        assertFalse(publish.isFinishing());
        // Closed, the login screen lets go of its login callback.
        loginScreen.pause().stop().destroy();

        controller.pause().resume();
        publish.findViewById(R.id.right_button).performClick();
        StandInGuest.waitFor(() -> publish.isFinishing());
        ShadowActivity shadow = shadowOf(publish);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        JSONObject card = new JSONObject(shadow.getResultIntent().getStringExtra("card"));
        assertTrue(card.getString("id").startsWith("ugc"));
    }
}
