package com.torbedor.iReader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.bookshelf.ui.NovelTabReaderTest;
import com.torbedor.iReader.mine.view.MineHeadView;
import com.torbedor.iReader.tools.Util;
import com.wellatro.standin.BookStoreServer;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The reader's own sign-in page, opened from the Me tab's head: a registered number signs in with
 * the code the account server sent it, an account name with its password; a wrong code or password
 * is refused with the server's message. The password tab's link opens the forgotten-password page,
 * where an unregistered number gets an alert and a registered one's code leads to a new password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginFragmentTest {
    private static final String PHONE = "13900000011";
    private static NewsApiServer news;
    private BookStoreServer store;
    private ActivityController<LoginActivity> login;

    @BeforeClass
    public static void startNewsServer() throws Exception {
        news = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopNewsServer() {
        StandInGuest.stopServer(news);
    }

    @Before
    public void setUp() throws Exception {
        StandInGuest.reset();
        store = BookStoreServer.start(0);
        Account.getInstance().logout();
    }

    @After
    public void tearDown() {
        // The sign-in screen goes, as a user's back would take it: no window of it is left for a later test's frames
        if (login != null) {
            login.pause().stop().destroy();
        }
        NovelsTab.close(news);
        Account.getInstance().logout();
        store.stop();
    }

    /** The Me tab's head opens the sign-in page of a guest; its screen, as started. */
    private LoginActivity openLogin() throws Exception {
        View me = NovelsTab.tap(NovelsTab.open(news, store), R.id.id_top_tab_mine);
        Thread.sleep(Util.QUICK_CLICK_MS);
        NovelTabReaderTest.tap(((MineHeadView) me.findViewById(R.id.me_head_view)).getAnchorView(), 50);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        login = Robolectric.buildActivity(LoginActivity.class, open).setup();
        return login.get();
    }

    /** Taps the shown view with the text (past the page's quick-tap guard, by the wall clock). */
    private static void tap(View page, String text) throws InterruptedException {
        Thread.sleep(Util.QUICK_CLICK_MS);
        NovelTabReaderTest.tap(StandInGuest.findText(page, text), 50);
    }

    /** Opens the forgotten-password page by the password tab's link. */
    private static LoginForgetpwdFragment forgottenPasswordPage(LoginActivity screen) throws Exception {
        LoginFragment page = (LoginFragment) screen.getCoverFragmentManager().getTopFragment();
        passwordTab(page);
        tap(page.getView(), "忘记密码");
        return (LoginForgetpwdFragment) screen.getCoverFragmentManager().getTopFragment();
    }

    /** Taps the switch to the password tab; the pager slides to its page as the screen draws. */
    private static void passwordTab(LoginFragment page) throws InterruptedException {
        tap(page.getView(), "账号密码登录");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.getView().draw(new Canvas(Bitmap.createBitmap(page.getView().getWidth(), page.getView().getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(StandInGuest.findText(page.getView(), "忘记密码").getGlobalVisibleRect(new Rect()));
    }

    /** On the sign-in screen's password tab, the account signs in with the password and the screen closes. */
    public static void signInWithPassword(LoginActivity screen, String account, String password) throws Exception {
        LoginFragment page = (LoginFragment) screen.getCoverFragmentManager().getTopFragment();
        passwordTab(page);
        page.accountView.setText(account);
        page.passwordView.setText(password);
        tap(page.getView(), "登录");
        StandInGuest.waitFor(screen::isFinishing);
    }

    @Test
    public void theCodeSentToARegisteredNumberSignsItInAndAWrongCodeIsRefused() throws Exception {
        LoginActivity screen = openLogin();
        LoginFragment page = (LoginFragment) screen.getCoverFragmentManager().getTopFragment();
        page.phoneView.setText(PHONE);
        tap(page.getView(), "获取验证码");
        StandInGuest.waitFor(() -> store.sentCode(PHONE) != null);

        page.codeView.setText(store.sentCode(PHONE).equals("000000") ? "111111" : "000000");
        tap(page.getView(), "登录");
        StandInGuest.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Account.getInstance().isLoggedIn());

        page.codeView.setText(store.sentCode(PHONE));
        tap(page.getView(), "登录");
        StandInGuest.waitFor(screen::isFinishing);
        assertTrue(Account.getInstance().isLoggedIn());
        assertEquals("reader11", Account.getInstance().getUserName());
    }

    @Test
    public void theAccountsPasswordSignsItInAndAWrongOneIsRefused() throws Exception {
        LoginActivity screen = openLogin();
        LoginFragment page = (LoginFragment) screen.getCoverFragmentManager().getTopFragment();
        passwordTab(page);
        page.accountView.setText("reader11");
        page.passwordView.setText("ferry2023");
        tap(page.getView(), "登录");
        StandInGuest.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Account.getInstance().isLoggedIn());

        page.passwordView.setText("ferry2024");
        tap(page.getView(), "登录");
        StandInGuest.waitFor(screen::isFinishing);
        assertEquals("reader11", Account.getInstance().getUserName());
        assertTrue(Account.getInstance().isLoggedIn());
    }

    @Test
    public void aSignInCancelledWhileUnderWayLeavesTheGuestSignedOutAndThePageOpen() throws Exception {
        LoginActivity screen = openLogin();
        LoginFragment page = (LoginFragment) screen.getCoverFragmentManager().getTopFragment();
        Thread.sleep(Util.QUICK_CLICK_MS);
        page.mPresenter.loginWithCredentials("reader11", "ferry2024");
        page.mPresenter.cancel();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Account.getInstance().isLoggedIn());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void thePasswordTabsLinkOpensTheForgottenPasswordPageWhereAnUnregisteredNumberGetsAnAlert() throws Exception {
        LoginActivity screen = openLogin();
        LoginForgetpwdFragment forgotten = forgottenPasswordPage(screen);

        forgotten.phoneView.setText("13900000099");
        tap(forgotten.getView(), "获取验证码");
        StandInGuest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        View window = alert.getWindow().getDecorView();
        assertEquals(1, StandInGuest.shownCount(window, screen.getString(R.string.phone_number_not_register)));
        assertEquals(1, StandInGuest.shownCount(window, screen.getString(R.string.phone_number_not_register_tip)));
        tap(window, "取消");
        assertFalse(alert.isShowing());
    }

    @Test
    public void onTheForgottenPasswordPageARegisteredNumbersCodeLeadsToANewPasswordTheServerTakes() throws Exception {
        LoginActivity screen = openLogin();
        LoginForgetpwdFragment forgotten = forgottenPasswordPage(screen);
        forgotten.phoneView.setText(PHONE);
        tap(forgotten.getView(), "获取验证码");
        StandInGuest.waitFor(() -> store.sentCode(PHONE) != null);
        forgotten.codeView.setText(store.sentCode(PHONE));
        tap(forgotten.getView(), "登录");
        StandInGuest.waitFor(() -> screen.getCoverFragmentManager().getTopFragment() instanceof LoginSetpwdFragment);

        // the new-password page: 7 characters leave its button off, 8 turn it on
        LoginSetpwdFragment newPassword = (LoginSetpwdFragment) screen.getCoverFragmentManager().getTopFragment();
        newPassword.passwordView.setText("ferry20");
        assertFalse(newPassword.submitView.isEnabled());
        newPassword.passwordView.setText("ferry2025");
        assertTrue(newPassword.submitView.isEnabled());
        // the server takes it (the stand-in answers with the account signed in): the page closes,
        // and so does the forgotten-password page, back to the sign-in page
        tap(newPassword.getView(), "登录");
        StandInGuest.waitFor(() -> screen.getCoverFragmentManager().getTopFragment() instanceof LoginFragment);
        assertEquals(1, store.calls("AccountPwdChangeSid"));
        assertEquals("reader11", Account.getInstance().getUserName());
    }
}
