package com.wellatro.news.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.request.GetMobileCodeRequest;
import com.wellatro.account.api.request.MobileFastLoginRequest;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.guide.MobileLoginActivity;
import com.wellatro.news.ui.guide.NormalLoginActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/**
 * Resetting a mobile account's password, opened as the login screen's "forgot password" opens it
 * for the typed number: the news API stand-in sends the number a code (kept, not sent), the code
 * and the new password reset it, and the login screen then logs the number in with the new
 * password. Opened from 设置 → 账号与安全 → 重置密码, the bar's arrow goes back from step two to step
 * one, then leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileResetPasswordActivityTest {
    private static final String MOBILE = "13800007777";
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
    public void makeMobileAccount() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
        // The number's account is made at its first code login (the app stays with its guest).
        AccountApi api = ApiGenerator.createApi(AccountApi.class);
        api.getMobileCode(new GetMobileCodeRequest("86" + MOBILE, "a7k2"), false).blockingFirst();
        api.mobileFastLogin(new MobileFastLoginRequest("86" + MOBILE, server.sentCode("86" + MOBILE), null), false)
                .blockingFirst();
        assertNotEquals("86" + MOBILE, GlobalDataCache.getInstance().getActiveAccount().username);
    }

    @After
    public void backToGuest() throws Exception {
        StandInGuest.signIn();
    }

    @Test
    public void codeResetsThePasswordThatThenLogsIn() throws Exception {
        NormalLoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.normal_login_mobile_or_email_edit_text)).setText(MOBILE);
        login.findViewById(R.id.normal_login_forget_password_view).performClick();
        Intent reset = shadowOf(login).getNextStartedActivity();
        assertEquals(MobileResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        final MobileResetPasswordActivity screen = Robolectric.buildActivity(MobileResetPasswordActivity.class, reset)
                .setup().get();
        assertEquals(MOBILE, ((EditText) screen.findViewById(R.id.mobile)).getText().toString());

        screen.findViewById(R.id.btnNext).performClick();
        StandInGuest.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof MobileResetPasswdStep2Fragment && server.sentCode("86" + MOBILE) != null);
        ((EditText) screen.findViewById(R.id.code)).setText(server.sentCode("86" + MOBILE));
        ((EditText) screen.findViewById(R.id.password)).setText("secret99");
        screen.findViewById(R.id.btnRegister).performClick();
        StandInGuest.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(screen.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast());

        login = openLogin();
        ((EditText) login.findViewById(R.id.normal_login_mobile_or_email_edit_text)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.normal_login_password_edit_text)).setText("secret99");
        login.findViewById(R.id.normal_login_login_with_password_view).performClick();
        StandInGuest.waitFor(() -> ("86" + MOBILE).equals(GlobalDataCache.getInstance().getActiveAccount().username));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void barsArrowGoesBackAStepAsTheBackKeyDoes() throws Exception {
        // The number logs in by a text-message code, so 账号与安全 offers 重置密码.
        ReflectionHelpers.setStaticField(MobileLoginActivity.class, "lastAuthTime", 0L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApiServiceManager.get(AccountApiService.class).launchMobileLoginActivityWithListener(host, null, -1,
                NormalLoginPosition.SETTING_LOGIN);
        ActivityController<MobileLoginActivity> login = Robolectric.buildActivity(MobileLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ((EditText) login.get().findViewById(R.id.mobile_edit)).setText(MOBILE);
        StandInGuest.tap(login.get().findViewById(R.id.getCaptchaTextView));
        StandInGuest.waitFor(() -> server.sentCode("86" + MOBILE) != null);
        ((EditText) login.get().findViewById(R.id.captcha_edit)).setText(server.sentCode("86" + MOBILE));
        StandInGuest.tap(login.get().findViewById(R.id.login_button));
        StandInGuest.waitFor(() -> ("86" + MOBILE).equals(GlobalDataCache.getInstance().getActiveAccount().username));
        login.pause().stop().destroy();

        SettingsActivity settings = SettingsActivityTest.openSettings();
        StandInGuest.tap(settings.findViewById(R.id.bind_social));
        final BindMobileActivity safety = Robolectric.buildActivity(BindMobileActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        StandInGuest.waitFor(() -> safety.findViewById(R.id.reset_password_layout).isShown());
        StandInGuest.tap(safety.findViewById(R.id.reset_password_layout));
        final MobileResetPasswordActivity screen = Robolectric.buildActivity(MobileResetPasswordActivity.class,
                shadowOf(safety).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.mobile)).setText(MOBILE);
        StandInGuest.tap(screen.findViewById(R.id.btnNext));
        StandInGuest.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof MobileResetPasswdStep2Fragment);
        StandInGuest.tap(SettingsActivityTest.backArrow(screen));
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof MobileResetPasswdStep1Fragment);
        assertFalse(screen.isFinishing());
        StandInGuest.tap(SettingsActivityTest.backArrow(screen));
        assertTrue(screen.isFinishing());
    }

    private static NormalLoginActivity openLogin() {
        // The login screen drops a launch within 500 ms of the last one (the clock here hardly moves).
        ReflectionHelpers.setStaticField(NormalLoginActivity.class, "lastAuthTime", 0L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivity(host,
                NormalLoginPosition.SETTING_LOGIN, true);
        return Robolectric.buildActivity(NormalLoginActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }
}
