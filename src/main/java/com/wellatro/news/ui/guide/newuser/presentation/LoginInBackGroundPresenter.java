/*
 * Recovers a login session in the background after an API call finds it expired. One shared
 * instance keeps a volatile in-flight flag, so only one recovery runs at a time. loginInBackground
 * sets the flag, and the network callbacks clear it. With no cookie it logs in as a fresh guest.
 * With a cookie and an account that passes canAutoLogin, it retries with a credits login or a
 * session-retry login. Otherwise, and when those requests fail, it posts a sticky
 * SessionExpireEvent so the UI can ask the user to log in.
 */
package com.wellatro.news.ui.guide.newuser.presentation;

import android.support.annotation.WorkerThread;
import android.support.v4.util.Pair;

import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.account.api.request.CreditsLoginRequest;
import com.wellatro.account.api.request.GuestLoginRequest;
import com.wellatro.account.api.request.SessionExpireRetryRequest;
import com.wellatro.account.api.response.CreditsLoginResponse;
import com.wellatro.account.api.response.GuestLoginResponse;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.event.SessionExpireEvent;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.HideAccountUtil;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public final class LoginInBackGroundPresenter {

    private static final String TAG = LoginInBackGroundPresenter.class.getSimpleName();

    /**
     * True while a recovery request is in flight; volatile so worker threads and the main-thread
     * callbacks that clear it all see the latest value.
     */
    private volatile boolean mbLogin;

    /**
     * Eagerly created, so getInstance needs no locking.
     */
    private static final LoginInBackGroundPresenter INSTANCE = new LoginInBackGroundPresenter();

    public static LoginInBackGroundPresenter getInstance() {
        return INSTANCE;
    }

    private LoginInBackGroundPresenter() {

    }

    /**
     * 重置当前登录状态，即标志着当前用户的Session过期了，你可以尝试再次登录该账号
     */
    public synchronized void resetReloginStatus() {
        // Lets the next loginInBackground call start a new attempt; the credits-login callback
        // calls this from onFinish.
        mbLogin = false;
    }

    @WorkerThread
    public void loginInBackground(final String apiname) {
        // Reported before the guard, so every call is logged, including calls that return early
        // because a recovery is already running.
        umengReportSessionTimeOut("sessionTimeOut" + apiname + "-mbLogin=" + mbLogin);
        // The check and the set happen under one lock, so two callers arriving together cannot
        // both start a login.
        synchronized (LoginInBackGroundPresenter.class) {
            if (mbLogin) {
                return;
            }
            mbLogin = true;
        }

        final HipuAccount acc = ApiServiceManager.get(AccountApiService.class).getAccount();
        final String cookie = ApiServiceManager.get(AccountApiService.class).getCookie();

        // An empty cookie leaves no session to resume, so a new guest login is made. The event
        // value records the kind of account that was lost: type 0 gives guest, type 2 gives third
        // party, and any other type is split by whether credits are stored.
        if (TextUtils.isEmpty(cookie)) {
            ReportProxy.logEvent(null, "reset_error_account",
                acc.accountType == 0 ? "guest_login_reset"
                    : acc.accountType == 2 ? "third_party_reset"
                    : (!TextUtils.isEmpty(acc.credits) ? "wellatro_login_reset" : "jiguang_login_reset"));
            final String userName = HideAccountUtil.getGuestName();
            GuestLoginRequest request = new GuestLoginRequest(userName);
            // The third argument is true only in non-debug builds. zipWith pairs the single JSON
            // reply with the user name sent in the request, so the parser can attach that name to
            // the account.
            ApiGenerator.createApi(AccountApi.class)
                .guestLogin(request, EncryptUtil.loginSign(request.get("secret")),
                    CommonModule.isDebugBuild() ? false : true)
                .compose(ApiDispatcher.applyErrorHandlers(5, 2))
                .compose(ApiDispatcher.applyMainThreadSchedulers())
                .zipWith(Observable.just(userName), new BiFunction<JSONObject, String, GuestLoginResponse>() {
                    @Override
                    public GuestLoginResponse apply(JSONObject jsonObject, String s) throws Exception {
                        return new GuestLoginResponse().parseFromJson(jsonObject, s);
                    }
                })
                .subscribe(new ApiListenerWrapper<GuestLoginResponse>() {
                    @Override
                    public void onSuccess(GuestLoginResponse result) {
                        // A reply without an account counts as a failed login, and the user is
                        // sent to the login screen.
                        if (result.getAccount() == null) {
                            mbLogin = false;
                            showLoginUI();
                            ReportProxy.logEvent(null, "reset_error_account", "loginFail");
                        } else {
                            // Passes the new account and cookie to the account service, which
                            // spreads the change.
                            AccountChangeInfo accountChangeInfo = AccountChangeInfo.newBuilder(result.getAccount(), result.getCookie()).build();
                            ApiServiceManager.get(AccountApiService.class).notifyAccountChange(accountChangeInfo);
                            mbLogin = false;
                            ReportProxy.logEvent(null, "reset_error_account", "loginSuccess");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mbLogin = false;
                        showLoginUI();
                        ReportProxy.logEvent(null, "reset_error_account", "loginFail");
                    }
                });
        } else {
            umengReportSessionTimeOut("handleTimeOut" + apiname);

            // Holds whichever of the two retry requests is chosen below; both produce the same
            // JSON handling.
            Observable<JSONObject> creditLoginObservable = null;
            if (canAutoLogin(acc)) {
                // Type 1 with stored credits uses the credits login. Any other account that
                // canAutoLogin accepts uses the session-retry request, with the username passed
                // for both arguments.
                if (acc.accountType == 1 && !TextUtils.isEmpty(acc.credits)) {
                    final CreditsLoginRequest creditsLoginRequest = new CreditsLoginRequest(acc.username, acc.credits)
                        .syncAccountData(true);
                    creditLoginObservable = ApiGenerator.createApi(AccountApi.class)
                        .creditsLogin(creditsLoginRequest, CommonModule.isDebugBuild() ? false : true);
                } else {
                    final SessionExpireRetryRequest sessionExpireLoginReq = new SessionExpireRetryRequest(acc.username, acc.username)
                        .syncAccountData(true);
                    creditLoginObservable = ApiGenerator.createApi(AccountApi.class)
                        .sessionExpireRetryLogin(sessionExpireLoginReq, CommonModule.isDebugBuild() ? false : true);
                }
                // The username and credits are captured here, after canAutoLogin may have
                // rewritten them, and zipped with the reply for parsing.
                creditLoginObservable
                    .compose(ApiDispatcher
                        .applyObserveOnMainThreadWithDefaultRetry(null))
                    .zipWith(Observable.just(new Pair<>(acc.username, acc.credits)), new BiFunction<JSONObject, Pair<String, String>, CreditsLoginResponse>() {
                        @Override
                        public CreditsLoginResponse apply(JSONObject jsonObject, Pair<String, String> pair) throws Exception {
                            return new CreditsLoginResponse().parseFromJson(jsonObject, pair.first, pair.second);
                        }
                    }).subscribe(new ApiListenerWrapper<CreditsLoginResponse>() {
                    @Override
                    public void onSuccess(CreditsLoginResponse result) {
                        ApiServiceManager.get(AppApiService.class).saveLoginLastOperationTime();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Clearing the cookie makes the next expiry take the guest-login path
                        // instead of retrying this account.
                        ApiServiceManager.get(AccountApiService.class).setCookie(null);
                        showLoginUI();
                    }

                    @Override
                    public void onFinish() {
                        // The flag is reset here rather than in onSuccess or onFail.
                        resetReloginStatus();
                    }
                });

            } else {
                umengReportSessionTimeOut("showLogin" + apiname);

                showLoginUI();
            }
        }
    }

    /**
     * Returns false for null. A type 0 account whose non-empty username lacks the HG_/hg_ prefix
     * is rewritten in place: username becomes the service's guest name, credits is set to the same
     * value, and the result is true. Otherwise, type 0 or 1 with a non-empty username qualifies if
     * it has credits or the prefix. Example: type 1, username "abc", empty credits gives false, so
     * the login UI is shown.
     */
    private static boolean canAutoLogin(HipuAccount account) {
        if (account != null) {

            if ((account.accountType == 0) && !TextUtils.isEmpty(account.username)
                && (!account.username.startsWith("HG_")) && (!account.username.startsWith("hg_"))) {
                account.username = ApiServiceManager.get(AccountApiService.class).getGuestName();
                account.credits = account.username;

                return true;

            } else if (((account.accountType == 0) || (account.accountType == 1))
                && !TextUtils.isEmpty(account.username)
                && (!TextUtils.isEmpty(account.credits) || (account.username.startsWith("HG_")) || (account.username.startsWith("hg_")))) {

                return true;
            }
        }

        return false;
    }

    private static void showLoginUI() {
        EventBus eventBus = EventBus.getDefault();
        // Posts only when no sticky SessionExpireEvent is already pending, so repeated expiries
        // raise one prompt.
        if (eventBus.getStickyEvent(SessionExpireEvent.class) == null) {
            EventBus.getDefault().postSticky(new SessionExpireEvent());
        }
    }

    private static void umengReportSessionTimeOut(final String status) {
        // Built and sent on the logic thread. The status becomes, for example, "sessionTimeOut" +
        // apiname + "-mbLogin=false-" + userid + "-true".
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> umengparams = new HashMap<String, String>();
                // only whether a cookie exists is reported, never the cookie itself
                umengparams.put("status", status + "-" + ApiServiceManager.get(AccountApiService.class).getAccount().userid + "-"
                    + !TextUtils.isEmpty(ApiServiceManager.get(AccountApiService.class).getCookie()));
                ReportProxy.logEvent(null, "sessionTimeOut", umengparams);
            }
        });
    }

}
