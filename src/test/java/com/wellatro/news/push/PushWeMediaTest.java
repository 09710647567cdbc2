package com.wellatro.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.content.WmPublishWebActivity;
import com.wellatro.news.ui.guide.MobileLoginActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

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
import org.robolectric.util.ReflectionHelpers;

/**
 * A tapped we-media push, for a user signed in with a mobile number, opens the we-media page it
 * names with the user's session (a guest is told to sign in: PushTypesTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PushWeMediaTest {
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
        // The login screen drops a launch within 500 ms of the last one.
        ReflectionHelpers.setStaticField(MobileLoginActivity.class, "lastAuthTime", 0L);
    }

    @After
    public void backToGuest() throws Exception {
        StandInGuest.signIn();
    }

    @Test
    public void weMediaPushOpensItsPageWithTheUsersSession() throws Exception {
        ActivityController<MobileLoginActivity> loginScreen = Robolectric.buildActivity(MobileLoginActivity.class).setup();
        final MobileLoginActivity login = loginScreen.get();
        ((EditText) login.findViewById(R.id.mobile_edit)).setText("13900007777");
        login.findViewById(R.id.getCaptchaTextView).performClick();
        StandInGuest.waitFor(() -> server.sentCode("8613900007777") != null);
        ((EditText) login.findViewById(R.id.captcha_edit)).setText(server.sentCode("8613900007777"));
        login.findViewById(R.id.login_button).performClick();
        StandInGuest.waitFor(() -> !GlobalDataCache.getInstance().getActiveAccount().isGuestAccount());
        loginScreen.pause().stop().destroy();

        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.init(app);
        shadowOf(app).clearNextStartedActivities();
        String page = server.baseUrl() + "wemedia/apply";
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE,
                        new MiPushMessage("{\"rid\":\"" + page + "\",\"rtype\":\"wemedia\",\"desc\":\"Your media account\"}"))
                .putExtra(PushMessageReceiver.EXTRA_CLICKED, true));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WmPublishWebActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("url"), opened.getStringExtra("url").startsWith(page));
        assertEquals(35, opened.getIntExtra("source_type", 0));
    }
}
