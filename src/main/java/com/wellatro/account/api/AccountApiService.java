/*
 * Contract the account module exposes through the ApiService registry. It combines the current
 * account, guest name and block list with the cookie and login-way persistence inherited from
 * IAccountDataPersistence. It also offers background and guest login, launchers for the login and
 * bind screens, Jiguang verification, and registration of account-change listeners.
 */
package com.wellatro.account.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.account.api.callback.OnAccountChangeListener;
import com.wellatro.account.api.data.LightLoginFunctionType;
import com.wellatro.beehive.api.ApiService;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.data.blacklist.Blacklist;
import com.wellatro.news.ui.guide.JVerifyLaunchLoginRequest;
import com.wellatro.news.ui.guide.LoginContract;
import com.wellatro.news.ui.guide.LoginFinishListener;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.guide.newuser.guestAccout.ICreateGuestPresenter;
import com.wellatro.news.ui.settings.bindMobile.Bean.jg.JVerifyLaunchBindRequest;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindStateListener;

import io.reactivex.Observable;

import org.json.JSONObject;

public interface AccountApiService extends ApiService, IAccountDataPersistence {

    HipuAccount getAccount();

    Blacklist getBlackList();

    String getGuestName();

    /**
     * Sets the cookie and the account in one call, for callers that would otherwise call setCookie
     * and setAccount separately.
     */
    void setAccountAndCookie(String cookie, HipuAccount account);

    void setAccount(HipuAccount value);

    void queryBlackList();

    void setBlackList(Blacklist blacklist);

    /**
     * Add and remove hand back an Observable<Boolean>, so the caller learns the outcome by
     * subscribing; queryBlackList and setBlackList return nothing.
     */
    Observable<Boolean> addToBlackList(String utk);

    Observable<Boolean> removeFromBlackList(String utk);

    void initializeCookie();

    void bindSinaWeibo(Activity activity, boolean hasSmoothTransition, LoginFinishListener loginFinishListener);

    void loginInBackground(String from);

    /**
     * The request supplies the guest login data, the view receives UI updates and the listener
     * gets the completion callback.
     */
    void createGuest(LoginRequest aRequest, ICreateGuestPresenter.ICreateGuestView view, ICreateGuestPresenter.CreateGuestListener createGuestListener);

    void parseAndHandleRegisterInfoInHipuAccountUtil(JSONObject registerInfo, String bindTag);

    void oppoAutoLoginAsyncTaskInNormalLoginUtil(LoginContract.Presenter presenter);

    void showLoginFailedToastInNormalLoginUtil(LoginResponse response);

    void resetReloginStatusInBackgrounPresenter();

    LoginContract.Presenter createLoginPresenter(Activity activity, LoginContract.View mView, String fromPage);

    void launchLightLoginActivity(Context context, @NonNull NormalLoginPosition isPaidNews, @LightLoginFunctionType.FUNCTION_TYPE int mLoginBottomCurrentShowBottomTipType, @NonNull String fromSource);

    void launchNormalLoginActivity(Context context, @NonNull NormalLoginPosition loginPos, boolean directly);

    void launchMobileBindActivityWithListener(Activity activity, boolean stateFreezing, OnBindStateListener onBindStateListener);

    /**
     * The requestCode lets the launching screen match the result it gets back; the listener
     * receives login state changes.
     */
    void launchMobileLoginActivityWithListener(Context context, OnLoginStateListener onLoginChangeListener, int requestCode, @NonNull NormalLoginPosition isPaidNews);

    void launchBindMobileActivity(Context context);

    void launchLightLoginActivityWithListener(Context context, OnLoginStateListener onLoginStateListener, int position, @NonNull NormalLoginPosition isPaidNews);

    void launchLightMobileBindActivity(Activity activity, @NonNull NormalLoginPosition loginPos, OnBindStateListener onBindStateListener);

    void launchNormalLoginActivityWithListener(Context context, OnLoginStateListener onLoginChangeListener, int from, @NonNull NormalLoginPosition isPaidNews);

    /**
     * Two overloads: one takes an activity and the dialog source directly, and the other takes a
     * prepared JVerifyLaunchLoginRequest.
     */
    void authAndLoginWithJiGuang(Activity activity, @NonNull NormalLoginPosition loginDialogSource);

    void authAndLoginWithJiGuang(JVerifyLaunchLoginRequest request);

    /**
     * Takes the Application rather than an Activity, so it does not depend on any single screen.
     */
    void initJiGuangVerification(Application application);

    void authAndBindWithJiGuang(JVerifyLaunchBindRequest jVerifyLaunchBindRequest);

    /**
     * Add and remove take the same listener type, so a listener is removed by passing the same
     * instance that was added.
     */
    void addOnAccountChangeListener(OnAccountChangeListener onAccountChangeListener);

    void removeOnAccountChangeListener(OnAccountChangeListener onAccountChangeListener);

    void notifyAccountChange(AccountChangeInfo accountChangeInfo);

}
