/*
 * Implements AccountApiService as one entry point for account state and login flows. Account state
 * goes to HipuAccountManager, the cookie to AccountCookieManager and black-list calls to
 * BlackListManager. Login, guest creation and binding calls are forwarded to presenters, helpers
 * and activity launchers. Through AccountDataPersistence it also owns the key-value store that
 * keeps the login way here and the cookie for AccountCookieManager, which calls back into this
 * object.
 */
package com.wellatro.account.apiservice.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.AccountDataPersistence;
import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.account.api.callback.OnAccountChangeListener;
import com.wellatro.beehive.annotation.scope.ApplicationScope;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.data.blacklist.Blacklist;
import com.wellatro.news.ui.guide.JVerificationLoginHelper;
import com.wellatro.news.ui.guide.JVerifyLaunchLoginRequest;
import com.wellatro.news.ui.guide.LightLoginActivity;
import com.wellatro.news.ui.guide.LoginContract;
import com.wellatro.news.ui.guide.LoginFinishListener;
import com.wellatro.news.ui.guide.LoginPresenter;
import com.wellatro.news.ui.guide.MobileLoginActivity;
import com.wellatro.news.ui.guide.NormalLoginActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.guide.WeiboAccountUtil;
import com.wellatro.news.ui.guide.newuser.guestAccout.ICreateGuestPresenter;
import com.wellatro.news.ui.guide.newuser.presentation.CreateGuestPresenter;
import com.wellatro.news.ui.guide.newuser.presentation.LoginInBackGroundPresenter;
import com.wellatro.news.ui.settings.BindMobileActivity;
import com.wellatro.news.ui.settings.bindMobile.Bean.jg.JVerifyLaunchBindRequest;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindStateListener;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.LightMobileBindActivity;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.MobileBindActivity;
import com.wellatro.news.util.HideAccountUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Application-scoped, so within its component the managers and the cached loginWay are shared by
 * every caller.
 */
@ApplicationScope
public class AccountApiServiceImpl extends AccountDataPersistence implements AccountApiService {
    private AccountCookieManager accountCookieManager;
    private HipuAccountManager hipuAccountManager;
    private BlackListManager blackListManager;

    private final String KEY_LOGIN_WAY = "login_way";
    /**
     * In-memory copy of the stored login way; 0 means not yet read.
     */
    private int loginWay = 0;

    @Inject
    public AccountApiServiceImpl(AccountCookieManager accountCookieManager,
                                 HipuAccountManager hipuAccountManager, BlackListManager blackListManager) {
        this.accountCookieManager = accountCookieManager;
        this.hipuAccountManager = hipuAccountManager;
        this.blackListManager = blackListManager;
        // Gives the cookie manager its store and back reference; its setCookie and getCookie use
        // this service and would fail on a null one.
        this.accountCookieManager.setAccountApiServiceImpl(this);
    }

    /**
     * Reads the cookie up front; getCookie also loads it lazily whenever the cached value is
     * empty.
     */
    @Override
    public void initializeCookie() {
        accountCookieManager.initializeCookie();
    }

    @Override
    public void setAccountAndCookie(String cookie, HipuAccount account) {
        // The account is set first because the cookie manager's setCookie mirrors the session
        // together with hipuAccountManager.getAccount(), which must already be the new account.
        hipuAccountManager.setAccount(account);
        accountCookieManager.setCookie(cookie);
    }

    /**
     * Replaces and saves only the cookie; the current account stays.
     */
    @Override
    public void setCookie(String cookie) {
        accountCookieManager.setCookie(cookie);
    }

    @Override
    public String getCookie() {
        return accountCookieManager.getCookie();
    }

    /**
     * Updates the cache and commits the value so it survives restarts.
     */
    @Override
    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
        commitInt(KEY_LOGIN_WAY, loginWay);
    }

    @Override
    public int getLoginWay() {
        // A stored or set value of 0 looks the same as unloaded, so each call then reads the store
        // again and still returns 0; any other value is read only once.
        if (loginWay == 0) {
            loginWay = getInt(KEY_LOGIN_WAY, 0);
        }
        return loginWay;
    }

    /**
     * Unlike setAccountAndCookie, leaves the cookie as it is.
     */
    @Override
    public void setAccount(HipuAccount account) {
        hipuAccountManager.setAccount(account);

    }

    @NonNull
    @Override
    public HipuAccount getAccount() {
        return hipuAccountManager.getAccount();
    }

    /**
     * Comes from HideAccountUtil, where guest login responses save it, not from the current
     * account.
     */
    @Override
    public String getGuestName() {
        return HideAccountUtil.getGuestName();
    }

    /**
     * Black-list calls pass through unchanged; addToBlackList and removeFromBlackList return
     * BlackListManager's Observable as is, so when work runs follows that manager.
     */
    @Override
    public void queryBlackList() {
        blackListManager.queryBlackList();
    }

    @Override
    public Blacklist getBlackList() {
        return blackListManager.getBlackList();
    }

    @Override
    public void setBlackList(Blacklist blackList) {
        blackListManager.setBlackList(blackList);
    }

    @Override
    public Observable<Boolean> addToBlackList(String utk) {
        return blackListManager.addToBlackList(utk);
    }

    @Override
    public Observable<Boolean> removeFromBlackList(String utk) {
        return blackListManager.removeFromBlackList(utk);
    }

    /**
     * Builds a new WeiboAccountUtil per call; shouldLogin true passes 0 to weiboLogin and false
     * passes 1.
     */
    @Override
    public void bindSinaWeibo(Activity activity, boolean shouldLogin, LoginFinishListener loginFinishListener) {
        WeiboAccountUtil accountUtil = new WeiboAccountUtil(activity);
        accountUtil.setListener(loginFinishListener);
        accountUtil.weiboLogin(shouldLogin ? 0 : 1);
    }

    /**
     * Each call makes a new LoginPresenter tied to the given activity, view and request position.
     */
    @Override
    public LoginContract.Presenter createLoginPresenter(Activity context, LoginContract.View loginView,
                                                        String requestPosition) {
        return new LoginPresenter(context, loginView, requestPosition);
    }

    /**
     * CreateGuestPresenter is one shared instance, so the view and listener set here replace those
     * of any earlier call before the guest account request starts.
     */
    @Override
    public void createGuest(LoginRequest loginRequest, ICreateGuestPresenter.ICreateGuestView iCreateGuestView,
                            ICreateGuestPresenter.CreateGuestListener createGuestListener) {
        CreateGuestPresenter presenter = CreateGuestPresenter.getInstance();
        presenter.setView(iCreateGuestView);
        presenter.setCreateGuestListener(createGuestListener);
        presenter.createGuestAccount(loginRequest);
    }

    /**
     * Acts only when json is non-null, userName is non-empty and the current account is not valid;
     * otherwise it does nothing. It then saves the guest id, sets and persists the account, and
     * only when registerStatus is 1 saves the guest name and notifies account listeners.
     */
    @Override
    public void parseAndHandleRegisterInfoInHipuAccountUtil(JSONObject json, String userName) {
        if (json != null) {
            if (TextUtils.isEmpty(userName)) {
                return;
            }
            AccountApiService accountApiService = ApiServiceManager.get(AccountApiService.class);
            if (!accountApiService.getAccount().isValidAccount()) {
                HipuAccount account = HipuAccount.fromGuestJSON(json, userName);
                HideAccountUtil.saveGuestAccountId(account.userid);
                accountApiService.setAccount(account);
                account.saveAccount();
                if (account.registerStatus == 1) {
                    HideAccountUtil.saveGuestName(account.username);
                    // This path sets no cookie, so the change info pairs the new account with
                    // whatever cookie is already stored.
                    AccountChangeInfo accountChangeInfo = AccountChangeInfo.newBuilder(account, accountApiService
                            .getCookie()).build();
                    ApiServiceManager.get(AccountApiService.class).notifyAccountChange(accountChangeInfo);
                }
            }
        }
    }

    /**
     * Starts a new async task on every call, bound to the given presenter.
     */
    @Override
    public void oppoAutoLoginAsyncTaskInNormalLoginUtil(LoginContract.Presenter presenter) {
        new YdNormalLoginUtil.oppoAutoLoginAsyncTask(presenter).execute();
    }

    @Override
    public void showLoginFailedToastInNormalLoginUtil(LoginResponse response) {
        YdNormalLoginUtil.showLoginFailedToast(response);
    }

    /**
     * Uses the shared LoginInBackGroundPresenter instance, the same one
     * resetReloginStatusInBackgrounPresenter resets.
     */
    @Override
    public void loginInBackground(String fromPosition) {
        LoginInBackGroundPresenter.getInstance().loginInBackground(fromPosition);
    }

    @Override
    public void resetReloginStatusInBackgrounPresenter() {
        LoginInBackGroundPresenter.getInstance().resetReloginStatus();
    }

    /**
     * Initialisation, login and mobile binding with the verification helper each obtain it through
     * newInstance() and forward their arguments unchanged.
     */
    @Override
    public void initJiGuangVerification(Application application) {
        JVerificationLoginHelper.newInstance().init(application);
    }

    @Override
    public void authAndLoginWithJiGuang(Activity activity, @NonNull NormalLoginPosition normalLoginPosition) {
        JVerificationLoginHelper.newInstance().authAndLogin(activity, normalLoginPosition);
    }

    @Override
    public void authAndLoginWithJiGuang(JVerifyLaunchLoginRequest request) {
        JVerificationLoginHelper.newInstance().authAndLogin(request);
    }

    @Override
    public void authAndBindWithJiGuang(JVerifyLaunchBindRequest request) {
        JVerificationLoginHelper.newInstance().authAndBindMobile(request);
    }

    /**
     * The launch methods forward their arguments unchanged to static launchers of the named
     * activities; the WithListener variants also pass a listener and request code.
     */
    @Override
    public void launchLightLoginActivity(Context context, @NonNull NormalLoginPosition requestPosition,
                                         int functionType, @NonNull String mobile) {
        LightLoginActivity.launch(context, requestPosition, functionType, mobile);
    }

    @Override
    public void launchLightLoginActivityWithListener(Context context, OnLoginStateListener onLoginStateListener,
                                                     int requestCode, @NonNull NormalLoginPosition requestPosition) {
        LightLoginActivity.launchActivityWithListener(context, onLoginStateListener, requestCode, requestPosition);
    }

    @Override
    public void launchNormalLoginActivity(Context context, @NonNull NormalLoginPosition requestPosition,
                                          boolean canRegisterAsGuest) {
        NormalLoginActivity.launch(context, requestPosition, canRegisterAsGuest);
    }

    @Override
    public void launchNormalLoginActivityWithListener(Context context, OnLoginStateListener onLoginStateListener,
                                                      int requestCode, @NonNull NormalLoginPosition requestPosition) {
        NormalLoginActivity.launchActivityWithListener(context, onLoginStateListener, requestCode, requestPosition);
    }

    @Override
    public void launchBindMobileActivity(Context context) {
        BindMobileActivity.launch(context);
    }

    @Override
    public void launchMobileBindActivityWithListener(Activity activity, boolean shouldAlertRealNameDialog,
                                                     OnBindStateListener listener) {
        MobileBindActivity.launchWithListener(activity, shouldAlertRealNameDialog, listener);
    }

    @Override
    public void launchMobileLoginActivityWithListener(Context context, OnLoginStateListener onLoginStateListener,
                                                      int requestCode, @NonNull NormalLoginPosition requestPosition) {
        MobileLoginActivity.launchActivityWithListener(context, onLoginStateListener, requestCode, requestPosition);
    }

    @Override
    public void launchLightMobileBindActivity(Activity activity,
                                              @NonNull NormalLoginPosition requestPosition,
                                              OnBindStateListener listener) {
        LightMobileBindActivity.launchNormalBindMobile(activity, requestPosition, listener);
    }

    /**
     * Listeners are kept and notified by HipuAccountManager;
     * parseAndHandleRegisterInfoInHipuAccountUtil calls notifyAccountChange after installing a
     * guest account.
     */
    @Override
    public void addOnAccountChangeListener(OnAccountChangeListener onAccountChangeListener) {
        hipuAccountManager.addOnAccountChangeListener(onAccountChangeListener);
    }

    @Override
    public void removeOnAccountChangeListener(OnAccountChangeListener onAccountChangeListener) {
        hipuAccountManager.removeOnAccountChangeListener(onAccountChangeListener);
    }

    @Override
    public void notifyAccountChange(AccountChangeInfo accountChangeInfo) {
        hipuAccountManager.notifyAccountChange(accountChangeInfo);
    }

    /**
     * These store methods are re-declared in this class so AccountCookieManager, in the same
     * package, can call them. The inherited protected members belong to a class in another package
     * and would not be reachable from it. Each one only calls super.
     */
    @Override
    protected void commitString(String key, String value) {
        super.commitString(key, value);
    }

    @Override
    protected String getString(String key, String defaultValue) {
        return super.getString(key, defaultValue);
    }

    @Override
    protected void commitBoolean(String key, boolean value) {
        super.commitBoolean(key, value);
    }

    @Override
    protected boolean getBoolean(String key, boolean defaultValue) {
        return super.getBoolean(key, defaultValue);
    }
}
