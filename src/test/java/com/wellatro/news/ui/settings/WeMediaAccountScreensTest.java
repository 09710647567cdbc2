package com.wellatro.news.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.request.GetMobileCodeRequest;
import com.wellatro.account.api.request.MobileFastLoginRequest;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.guide.NormalLoginActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.settings.clearAccount.WemediaClearAccountActivity;
import com.wellatro.news.ui.settings.wemedialogin.activity.WeMediaChangeMobileActivity;
import com.wellatro.news.ui.settings.wemedialogin.activity.WeMediaMobileVerifyActivity;
import com.wellatro.news.ui.settings.wemedialogin.fragment.NewMobileStep1Fragment;
import com.wellatro.news.ui.settings.wemedialogin.fragment.NewMobileStep2Fragment;
import com.wellatro.news.ui.settings.wemedialogin.fragment.OldMobileVerifyFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The we-media account of the news API stand-in's data set (mobile 13700005678): its password
 * login is answered with 247, which opens the mobile verify screen, where the text-message code
 * logs it in; its account safety page leads it to the we-media change-mobile steps (old number's
 * code, new number with the image captcha, new number's code), after which the page shows the new
 * number (one another account holds is taken only after two confirmations), and to the we-media
 * clear-account notice. A wrong code keeps the old-number step, and the code sent still holds.
 */
@RunWith(RobolectricTestRunner.class)
public class WeMediaAccountScreensTest {
    private static final String WEMEDIA = "13700005678";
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
    public void backToGuest() throws Exception {
        // Not to leave the we-media account active for other tests.
        StandInGuest.signIn();
    }

    @Test
    public void passwordLoginVerifiesTheMobileAndLogsTheWeMediaAccountIn() throws Exception {
        logInWeMedia();
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        assertTrue(account.isWeMedia());
        assertEquals("m5678", account.getWemediaChannelFromId());
    }

    @Test
    public void changedMobileShowsOnTheAccountSafetyPage() throws Exception {
        logInWeMedia();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApiServiceManager.get(AccountApiService.class).launchBindMobileActivity(host);
        ActivityController<BindMobileActivity> controller = Robolectric.buildActivity(BindMobileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        BindMobileActivity safety = controller.get();
        final TextView mobile = (TextView) safety.findViewById(R.id.txt_bind_mobile);
        StandInGuest.waitFor(() -> "137****5678".contentEquals(mobile.getText()));

        safety.findViewById(R.id.bind_mobile_layout).performClick();
        Intent change = shadowOf(safety).getNextStartedActivity();
        assertEquals(WeMediaChangeMobileActivity.class.getName(), change.getComponent().getClassName());
        final WeMediaChangeMobileActivity page = Robolectric.buildActivity(WeMediaChangeMobileActivity.class, change)
                .setup().get();
        askOldCode(page);
        ((EditText) page.findViewById(R.id.captcha)).setText(server.sentCode("86" + WEMEDIA));
        page.findViewById(R.id.next).performClick();
        StandInGuest.waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof NewMobileStep1Fragment);

        ((EditText) page.findViewById(R.id.login_mobile)).setText("13900004321");
        ((EditText) page.findViewById(R.id.edit_captcha)).setText("a7k2");
        page.findViewById(R.id.next).performClick();
        StandInGuest.waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof NewMobileStep2Fragment);
        ((EditText) page.findViewById(R.id.captcha)).setText(server.sentCode("8613900004321"));
        page.findViewById(R.id.done).performClick();
        StandInGuest.waitFor(page::isFinishing);

        controller.pause().resume();
        StandInGuest.waitFor(() -> "139****4321".contentEquals(mobile.getText()));
    }

    @Test
    public void wrongCodeKeepsTheOldMobileStep() throws Exception {
        logInWeMedia();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WeMediaChangeMobileActivity.launch(host);
        final WeMediaChangeMobileActivity page = Robolectric.buildActivity(WeMediaChangeMobileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        askOldCode(page);
        String code = server.sentCode("86" + WEMEDIA);
        ((EditText) page.findViewById(R.id.captcha)).setText(code.equals("0000") ? "1111" : "0000");
        page.findViewById(R.id.next).performClick();

        StandInGuest.waitFor(() -> "code wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OldMobileVerifyFragment);

        // The code sent still holds.
        ((EditText) page.findViewById(R.id.captcha)).setText(code);
        page.findViewById(R.id.next).performClick();
        StandInGuest.waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof NewMobileStep1Fragment);
    }

    @Test
    public void anotherAccountsNumberIsTakenOnlyAfterTwoConfirmations() throws Exception {
        // Another account holds 13900008888: it logged in with it (the app keeps its guest).
        AccountApi api = ApiGenerator.createApi(AccountApi.class);
        api.getMobileCode(new GetMobileCodeRequest("8613900008888", "a7k2"), false).blockingFirst();
        api.mobileFastLogin(new MobileFastLoginRequest("8613900008888", server.sentCode("8613900008888"), null), false)
                .blockingFirst();
        logInWeMedia();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WeMediaChangeMobileActivity.launch(host);
        final WeMediaChangeMobileActivity page = Robolectric.buildActivity(WeMediaChangeMobileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        askOldCode(page);
        ((EditText) page.findViewById(R.id.captcha)).setText(server.sentCode("86" + WEMEDIA));
        page.findViewById(R.id.next).performClick();
        StandInGuest.waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof NewMobileStep1Fragment);
        ((EditText) page.findViewById(R.id.login_mobile)).setText("13900008888");
        ((EditText) page.findViewById(R.id.edit_captcha)).setText("a7k2");
        page.findViewById(R.id.next).performClick();

        StandInGuest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        final Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.mobile_value_binding_account, "User 8888"),
                ((TextView) tip.findViewById(R.id.txv_message)).getText().toString());
        tip.findViewById(R.id.txv_right_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != tip && confirm.isShowing());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewMobileStep1Fragment);
        confirm.findViewById(R.id.txv_right_btn).performClick();
        StandInGuest.waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof NewMobileStep2Fragment && server.sentCode("8613900008888") != null);
    }

    @Test
    public void clearAccountRowShowsTheWeMediaNotice() throws Exception {
        logInWeMedia();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApiServiceManager.get(AccountApiService.class).launchBindMobileActivity(host);
        BindMobileActivity safety = Robolectric.buildActivity(BindMobileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        safety.findViewById(R.id.clear_account).performClick();
        Intent clear = shadowOf(safety).getNextStartedActivity();
        assertEquals(WemediaClearAccountActivity.class.getName(), clear.getComponent().getClassName());
        WemediaClearAccountActivity notice = Robolectric.buildActivity(WemediaClearAccountActivity.class, clear)
                .setup().get();
        assertTrue(StandInGuest.findText(notice.findViewById(R.id.clear_account_tip),
                notice.getString(R.string.wemedia_clear_account_tip_title)) != null);
        notice.findViewById(R.id.close_page).performClick();
        assertTrue(notice.isFinishing());
    }

    /**
     * Signs in with the we-media number's password on the login screen: the stand-in asks for the
     * number's code (247 with its last four digits), so the verify screen opens, and its code logs
     * the account in.
     */
    private void logInWeMedia() throws Exception {
        // The login screen drops a launch within 500 ms of the last one (the clock here hardly moves).
        ReflectionHelpers.setStaticField(NormalLoginActivity.class, "lastAuthTime", 0L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivity(host,
                NormalLoginPosition.SETTING_LOGIN, true);
        NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.normal_login_mobile_or_email_edit_text)).setText(WEMEDIA);
        ((EditText) login.findViewById(R.id.normal_login_password_edit_text)).setText("secret99");
        login.findViewById(R.id.normal_login_login_with_password_view).performClick();
        final Intent[] verify = new Intent[1];
        StandInGuest.waitFor(() -> {
            for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
                if (WeMediaMobileVerifyActivity.class.getName().equals(next.getComponent().getClassName())) {
                    verify[0] = next;
                }
            }
            return verify[0] != null;
        });

        final WeMediaMobileVerifyActivity screen = Robolectric.buildActivity(WeMediaMobileVerifyActivity.class,
                verify[0]).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.tip)).getText().toString().contains("尾号5678"));
        ((EditText) screen.findViewById(R.id.login_mobile)).setText(WEMEDIA);
        screen.findViewById(R.id.get_captcha).performClick();
        StandInGuest.waitFor(() -> server.sentCode("86" + WEMEDIA) != null);
        ((EditText) screen.findViewById(R.id.captcha)).setText(server.sentCode("86" + WEMEDIA));
        screen.findViewById(R.id.login).performClick();
        StandInGuest.waitFor(() -> ("86" + WEMEDIA).equals(GlobalDataCache.getInstance().getActiveAccount().username)
                && screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private void askOldCode(WeMediaChangeMobileActivity page) throws Exception {
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OldMobileVerifyFragment);
        ((EditText) page.findViewById(R.id.login_mobile)).setText(WEMEDIA);
        page.findViewById(R.id.get_captcha).performClick();
        assertFalse(page.findViewById(R.id.get_captcha).isEnabled());
        StandInGuest.waitFor(() -> server.sentCode("86" + WEMEDIA) != null);
    }
}
