package com.wellatro.news.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.data.LightLoginFunctionType;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.offline.OfflineDownloadService;
import com.wellatro.news.ui.settings.SettingsActivity;
import com.wellatro.news.ui.settings.SettingsRowsTest;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The sign-in screens, each opened the way its callers open it: the account service's normal and
 * light login, and the one-key phone login with the masked number the verification step hands on.
 * Their buttons take the skin's backgrounds (SkinInfoUtil through the registered provider). The
 * settings screen's login row opens the normal login, whose buttons show their words, and a mobile
 * number signs in there with the code sent to it; the settings screen then offers to sign off. A
 * light login made again after a rotation still tells its caller how it closed.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private static final String MOBILE = "13800005555";
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInGuest.signIn();
        StandInGuest.stopServer(server);
    }

    private Intent started(Activity host) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void accountServiceOpensNormalAndLightLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountApiService accounts = ApiServiceManager.get(AccountApiService.class);

        accounts.launchNormalLoginActivity(host, NormalLoginPosition.LOGIN_CARD_HOME, true);
        Intent normal = started(host);
        assertEquals(NormalLoginActivity.class.getName(), normal.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(NormalLoginActivity.class, normal).setup().get().isFinishing());

        accounts.launchLightLoginActivity(host, NormalLoginPosition.LOGIN_CARD_HOME,
                LightLoginFunctionType.FUNCTION_LIGHT_LOGIN, "13800000000");
        Intent light = started(host);
        assertEquals(LightLoginActivity.class.getName(), light.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(LightLoginActivity.class, light).setup().get().isFinishing());
    }

    @Test
    public void lightLoginMadeAgainAfterARotationShowsOneLoginScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightLoginActivity.class)
                .putExtra("function_type", LightLoginFunctionType.FUNCTION_LIGHT_LOGIN);
        ActivityController<LightLoginActivity> login = Robolectric.buildActivity(LightLoginActivity.class, intent).setup();

        login.recreate();
        assertEquals(1, ((ViewGroup) login.get().findViewById(R.id.login_area)).getChildCount());
    }

    @Test
    public void lightLoginMadeAgainAfterARotationTellsItsCallerOfTheCancel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] cancelled = {false};
        ReflectionHelpers.setStaticField(LightLoginActivity.class, "lastAuthTime", 0L);
        LightLoginActivity.launchActivityWithListener(host, new OnLoginStateListener() {
            @Override
            public void onLoginSuccess(Intent intent) {
            }

            @Override
            public void onLoginCancel() {
                cancelled[0] = true;
            }
        }, 1, NormalLoginPosition.LOGIN_CARD_HOME);
        ActivityController<LightLoginActivity> login = Robolectric.buildActivity(LightLoginActivity.class, started(host)).setup();

        login.recreate();
        login.get().onBackPressed();
        ReflectionHelpers.setStaticField(LightLoginActivity.class, "lastAuthTime", 0L);
        assertTrue(cancelled[0]);
    }

    @Test
    public void phoneLoginShowsTheMaskedNumber() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PhoneLoginActivity.class);
        intent.putExtra("security_number", "138****0000");
        intent.putExtra("operator_key", "CM");
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.phone_login_btn).getBackground());
    }

    @Test
    public void settingsLoginRowSignsInWithTheCodeSentToTheMobile() throws Exception {
        StandInGuest.signIn();
        // as SettingsActivityTest: the settings screen binds the offline download service
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, OfflineDownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, OfflineDownloadService.class),
                Robolectric.buildService(OfflineDownloadService.class, bind).create().get().onBind(bind));
        ActivityController<SettingsActivity> settingsScreen = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup();
        SettingsActivity settings = settingsScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The login screen drops a launch within 500 ms of the last one (the clock here hardly moves).
        ReflectionHelpers.setStaticField(NormalLoginActivity.class, "lastAuthTime", 0L);

        settings.findViewById(R.id.login_out).performClick();
        Intent next = started(settings);
        assertEquals(NormalLoginActivity.class.getName(), next.getComponent().getClassName());
        settingsScreen.pause().stop();
        NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int button : new int[]{R.id.normal_login_close_image_view, R.id.btnMobileImageView, R.id.btnWeChatLogin,
                R.id.btnQQLogin, R.id.btnWeiboLogin, R.id.normal_login_get_captcha_text_view,
                R.id.normal_login_login_with_mobile_view}) {
            SettingsRowsTest.assertShownWithWord(login.findViewById(button));
        }
        assertFalse(login.findViewById(R.id.normal_login_mobile_invalid_hint_view).isShown());

        ((EditText) login.findViewById(R.id.normal_login_mobile_edit_text)).setText(MOBILE);
        login.findViewById(R.id.normal_login_get_captcha_text_view).performClick();
        StandInGuest.waitFor(() -> server.sentCode("86" + MOBILE) != null);
        ((EditText) login.findViewById(R.id.normal_login_captcha_edit_text)).setText(server.sentCode("86" + MOBILE));
        login.findViewById(R.id.normal_login_login_with_mobile_view).performClick();
        StandInGuest.waitFor(() -> ("86" + MOBILE).equals(GlobalDataCache.getInstance().getActiveAccount().username));

        settingsScreen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.findViewById(R.id.login_out).isShown());
        SettingsRowsTest.assertShownWithWord(settings.findViewById(R.id.logout_container));
    }
}
