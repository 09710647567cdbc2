package com.wellatro.news.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The quick mobile login, opened as the account service opens it for a page that needs a login:
 * the number asks the news API stand-in for a text-message code, and the code it sent logs that
 * number in; a wrong code is refused with the screen's error line, and asking again for a number
 * that holds an unused code goes to the image captcha first.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginActivityTest {
    private static NewsApiServer server;
    private final boolean[] outcome = new boolean[2];
    private ActivityController<MobileLoginActivity> screen;
    private MobileLoginActivity login;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void openLogin() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
        // The login screen drops a launch within 500 ms of the last one, which an earlier test
        // (in this process) may have made.
        ReflectionHelpers.setStaticField(MobileLoginActivity.class, "lastAuthTime", 0L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApiServiceManager.get(AccountApiService.class).launchMobileLoginActivityWithListener(host,
                new OnLoginStateListener() {
                    @Override
                    public void onLoginSuccess(Intent intent) {
                        outcome[0] = true;
                    }

                    @Override
                    public void onLoginCancel() {
                        outcome[1] = true;
                    }
                }, -1, NormalLoginPosition.LOGIN_CARD_FAVOURITE);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MobileLoginActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(MobileLoginActivity.class, intent).setup();
        login = screen.get();
        assertEquals("快速登录收藏内容永久保存",
                ((TextView) login.findViewById(R.id.loginReminder)).getText().toString());
    }

    @After
    public void backToGuest() throws Exception {
        // The screen's presenter keeps a login callback until the screen is destroyed.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        StandInGuest.signIn();
    }

    private void askCode(String mobile) {
        ((EditText) login.findViewById(R.id.mobile_edit)).setText(mobile);
        login.findViewById(R.id.getCaptchaTextView).performClick();
    }

    @Test
    public void sentCodeLogsTheNumberIn() throws Exception {
        askCode("13800001111");
        StandInGuest.waitFor(() -> server.sentCode("8613800001111") != null);
        assertEquals("138 0000 1111", ((EditText) login.findViewById(R.id.mobile_edit)).getText().toString());
        assertFalse(login.findViewById(R.id.getCaptchaTextView).isEnabled());

        ((EditText) login.findViewById(R.id.captcha_edit)).setText(server.sentCode("8613800001111"));
        login.findViewById(R.id.login_button).performClick();
        StandInGuest.waitFor(() -> "8613800001111".equals(GlobalDataCache.getInstance().getActiveAccount().username));
        assertEquals(HipuAccount.WELLATRO_ACCOUNT, GlobalDataCache.getInstance().getActiveAccount().accountType);
        // The code is used up.
        assertEquals(null, server.sentCode("8613800001111"));
        StandInGuest.waitFor(() -> login.isFinishing());
        assertTrue(outcome[0]);
        assertFalse(outcome[1]);
    }

    @Test
    public void wrongCodeIsRefusedAndTheGuestStays() throws Exception {
        HipuAccount guest = GlobalDataCache.getInstance().getActiveAccount();
        askCode("13800002222");
        StandInGuest.waitFor(() -> server.sentCode("8613800002222") != null);
        String wrong = server.sentCode("8613800002222").equals("0000") ? "1111" : "0000";
        ((EditText) login.findViewById(R.id.captcha_edit)).setText(wrong);
        login.findViewById(R.id.login_button).performClick();

        final TextView error = (TextView) login.findViewById(R.id.errorDescribe);
        StandInGuest.waitFor(() -> error.getVisibility() == View.VISIBLE && "code wrong".contentEquals(error.getText()));
        assertEquals(guest.userid, GlobalDataCache.getInstance().getActiveAccount().userid);
        assertFalse(login.isFinishing());
    }

    @Test
    public void secondRequestForTheNumberAsksTheImageCaptcha() throws Exception {
        askCode("13800003333");
        // A user taps again after the 61 s countdown, long after the first answer reached the
        // screen (its "code sent" prompt); one that came after the second answer would be taken
        // by the image captcha page as its own, which goes back to the number.
        StandInGuest.waitFor(() -> login.getString(R.string.error_mobile_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.sentCode("8613800003333") != null);

        // The countdown keeps the button off; a request that comes again (as after it) goes to the
        // stand-in, which wants the image captcha while the first code is unused.
        login.findViewById(R.id.getCaptchaTextView).setEnabled(true);
        login.findViewById(R.id.getCaptchaTextView).performClick();
        StandInGuest.waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.login_area)
                instanceof ImageCaptchaFragment);
    }
}
