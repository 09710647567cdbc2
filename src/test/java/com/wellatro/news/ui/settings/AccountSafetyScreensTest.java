package com.wellatro.news.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.response.GetCaptchaResponse;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.ApiException;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.MobileBindActivity;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.MobileBindStep1Fragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.MobileBindStep2Fragment;
import com.wellatro.news.ui.settings.clearAccount.ClearAccountActivity;
import com.wellatro.news.ui.settings.clearAccount.ClearAccountConfirmDialog;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The account safety screen, opened as the settings page opens it through the account service:
 * it loads the account from the news API stand-in. Its blacklist row lists the users blocked at
 * the stand-in, each of whom can be lifted; its bind row leads an unbound account to the first
 * bind step (the stand-in acknowledges the text message, nothing is sent; a malformed number is
 * refused before any request; back on the code step returns to the first; an image captcha refused
 * with 220 is asked for again, and one answering after the page closed is dropped); its
 * clear-account row leads to the deletion screen, which asks for confirmation only once its terms
 * are ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyScreensTest {
    private static NewsApiServer server;
    private BindMobileActivity safety;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void openAccountSafety() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApiServiceManager.get(AccountApiService.class).launchBindMobileActivity(host);
        safety = Robolectric.buildActivity(BindMobileActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        final TextView mobile = (TextView) safety.findViewById(R.id.txt_bind_mobile);
        // A guest has no mobile number: the row offers to bind one, and no load error shows.
        StandInGuest.waitFor(() -> "绑定手机号".contentEquals(mobile.getText()));
        assertEquals(View.GONE, safety.findViewById(R.id.empty_bg).getVisibility());
    }

    @Test
    public void bindRowSendsTheCodeAndGoesToStepTwoAndBack() throws Exception {
        safety.findViewById(R.id.bind_mobile_layout).performClick();
        Intent bind = shadowOf(safety).getNextStartedActivity();
        assertEquals(MobileBindActivity.class.getName(), bind.getComponent().getClassName());
        final MobileBindActivity step = Robolectric.buildActivity(MobileBindActivity.class, bind).setup().get();
        ((EditText) step.findViewById(R.id.new_edt_bind_mobile)).setText("13800000000");
        ((EditText) step.findViewById(R.id.edit_captcha)).setText("a7k2");
        step.findViewById(R.id.btnNext).performClick();
        StandInGuest.waitFor(() -> step.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof MobileBindStep2Fragment);

        // The system back on step 2 returns to step 1 and keeps the page open.
        step.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(step.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MobileBindStep1Fragment);
        assertFalse(step.isFinishing());
    }

    @Test
    public void captchaRefusedWith220IsAskedAgainAndShows() throws Exception {
        final AccountApi api = ApiGenerator.createApi(AccountApi.class);
        final AtomicInteger asked = new AtomicInteger();
        ReflectionHelpers.<SparseArray<Object>>getStaticField(ApiGenerator.class, "apiServiceMap").put(
                AccountApi.class.hashCode(), Proxy.newProxyInstance(AccountApi.class.getClassLoader(),
                        new Class<?>[]{AccountApi.class}, (proxy, method, args) ->
                                "getCaptcha".equals(method.getName()) && asked.getAndIncrement() == 0
                                        ? Observable.error(new ApiException(220)) : method.invoke(api, args)));
        safety.findViewById(R.id.bind_mobile_layout).performClick();
        final MobileBindActivity step = Robolectric.buildActivity(MobileBindActivity.class,
                shadowOf(safety).getNextStartedActivity()).setup().get();
        // The refresh icon spins from the request until its answer comes.
        StandInGuest.waitFor(() -> asked.get() == 2 && step.findViewById(R.id.img_captcha_refresh).getAnimation() == null);
    }

    @Test
    public void captchaAnsweringAfterStepOneClosesIsDropped() throws Exception {
        final AccountApi api = ApiGenerator.createApi(AccountApi.class);
        final PublishSubject<GetCaptchaResponse> answer = PublishSubject.create();
        ReflectionHelpers.<SparseArray<Object>>getStaticField(ApiGenerator.class, "apiServiceMap").put(
                AccountApi.class.hashCode(), Proxy.newProxyInstance(AccountApi.class.getClassLoader(),
                        new Class<?>[]{AccountApi.class}, (proxy, method, args) ->
                                "getCaptcha".equals(method.getName()) ? answer : method.invoke(api, args)));
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            safety.findViewById(R.id.bind_mobile_layout).performClick();
            ActivityController<MobileBindActivity> step = Robolectric.buildActivity(MobileBindActivity.class,
                    shadowOf(safety).getNextStartedActivity()).setup();
            StandInGuest.waitFor(answer::hasObservers);
            step.get().onBackPressed();
            step.pause().stop().destroy();
            answer.onNext(new GetCaptchaResponse());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void wrongNumberIsRefusedBeforeAnyRequest() throws Exception {
        safety.findViewById(R.id.bind_mobile_layout).performClick();
        MobileBindActivity step = Robolectric.buildActivity(MobileBindActivity.class,
                shadowOf(safety).getNextStartedActivity()).setup().get();
        ((EditText) step.findViewById(R.id.new_edt_bind_mobile)).setText("12345");
        ((EditText) step.findViewById(R.id.edit_captcha)).setText("a7k2");
        step.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(step.getString(R.string.mobile_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(step.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof MobileBindStep1Fragment);
    }

    @Test
    public void blockedUserShowsInTheBlacklistUntilLifted() throws Exception {
        // Another user (the guest signed in before) is blocked from their page, as its menu does.
        HipuAccount other = GlobalDataCache.getInstance().getActiveAccount();
        StandInGuest.signIn();
        final AccountApiService accounts = ApiServiceManager.get(AccountApiService.class);
        accounts.queryBlackList();
        StandInGuest.waitFor(() -> accounts.getBlackList().getUsers() != null);
        final boolean[] blocked = new boolean[1];
        accounts.addToBlackList(other.utk).subscribe(done -> blocked[0] = done);
        StandInGuest.waitFor(() -> blocked[0]);
        // The sign-in's own query (OnAccountChangeListenerImpl) may bring the list from before the
        // block after it: the screen opens once the app holds the stand-in's list with the user.
        accounts.queryBlackList();
        StandInGuest.waitFor(() -> accounts.getBlackList().containUser(other.utk) && !accounts.getBlackList().hasDirtyUsers());

        safety.findViewById(R.id.blacklist_layout).performClick();
        Intent list = shadowOf(safety).getNextStartedActivity();
        assertEquals(BlackListActivity.class.getName(), list.getComponent().getClassName());
        final BlackListActivity blacklist = Robolectric.buildActivity(BlackListActivity.class, list).setup().get();
        final ListView rows = (ListView) blacklist.findViewById(R.id.list);
        StandInGuest.waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(other.nickname, ((TextView) row.findViewById(R.id.name)).getText().toString());

        row.findViewById(R.id.remove_from_blacklist).performClick();
        StandInGuest.waitFor(() -> rows.getAdapter().getCount() == 0);
        accounts.queryBlackList();
        StandInGuest.waitFor(() -> accounts.getBlackList().isEmpty());
    }

    @Test
    public void clearAccountAsksOnlyOnceTheTermsAreTicked() {
        safety.findViewById(R.id.clear_account).performClick();
        Intent clear = shadowOf(safety).getNextStartedActivity();
        assertEquals(ClearAccountActivity.class.getName(), clear.getComponent().getClassName());
        ClearAccountActivity screen = Robolectric.buildActivity(ClearAccountActivity.class, clear).setup().get();

        screen.findViewById(R.id.clear_account).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        screen.findViewById(R.id.agree_clear_account_text).performClick();
        screen.findViewById(R.id.clear_account).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ClearAccountConfirmDialog && confirm.isShowing());
    }
}
