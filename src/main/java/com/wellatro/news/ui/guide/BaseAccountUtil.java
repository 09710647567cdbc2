/*
 * Base for login helpers that reach the account API through three Rx flows: third-party token
 * login, username and credits login, and email registration followed by a subclass login. Each
 * flow builds a request, sends it over HTTPS except in debug builds with a retry count, moves to
 * the main thread, binds to the activity lifecycle, and zips the JSON reply with local data to
 * parse a response. Outcomes reach the listener through notifyLoginSuccess or notifyLoginFail,
 * except third-party API errors, which go to the handleThirdPartyApiError hook. The account active
 * at construction is kept so a re-login of the same user keeps its third-party tokens.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.account.api.request.CreditsLoginRequest;
import com.wellatro.account.api.request.RegisterAccountRequest;
import com.wellatro.account.api.request.ThirdPartyLoginRequest;
import com.wellatro.account.api.response.CreditsLoginResponse;
import com.wellatro.account.api.response.ThirdPartyLoginResponse;
import com.wellatro.account.util.AccountLogUtil;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.ApiException;
import com.wellatro.network.exception.NetworkException;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.Log;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import org.json.JSONObject;

public abstract class BaseAccountUtil {
    private static final String TAG = BaseAccountUtil.class.getSimpleName();
    /**
     * Each retry counter starts at this value; the flows read the field when a request starts, so
     * a subclass may change it beforehand.
     */
    private static final int MAX_RETRY_COUNT = 6;
    public LoginRequest loginRequest;
    public String mVcode;
    protected int mLoginRetryCount = MAX_RETRY_COUNT;
    protected int mRegisterRetryCount = MAX_RETRY_COUNT;
    protected int mThirdPtyLoginRetryCount = MAX_RETRY_COUNT;
    protected LoginFinishListener mListener;
    protected HipuAccount mAcc = new HipuAccount();
    protected boolean mbSyncAccount = true;
    protected Activity mActivity;
    /**
     * Snapshot of the account held by AccountApiService when this helper is built; credits and
     * register success copy its third-party token list when the returned userid is == to this
     * one's.
     */
    private final HipuAccount mOldAcc;

    public BaseAccountUtil(Activity mActivity) {
        this.mActivity = mActivity;
        mOldAcc = ApiServiceManager.get(AccountApiService.class).getAccount();
    }

    public void setVcode(String mVcode) {
        this.mVcode = mVcode;
    }

    public void setListener(LoginFinishListener listener) {
        mListener = listener;
    }

    public void setAccountSyncOption(boolean option) {
        this.mbSyncAccount = option;
    }

    /**
     * These defaults accept and do nothing; subclasses override the steps their login screen
     * drives.
     */
    public boolean canLogin() {
        return true;
    }

    public void login() {
    }

    public void loginCanceled(Bundle arg) {
    }

    public void loginFailed(Bundle arg) {
    }

    public void loginSucc(Bundle arg) {
    }

    public void thirdLogin(Bundle arg) {
    }

    /**
     * Called after a successful email registration with the new account, so the subclass decides
     * how the registered user is then logged in.
     */
    public abstract void login(HipuAccount acc);

    public void reDownload() {
    }

    /**
     * setLoginRequestParams runs before expires_in is read, so a value the hook puts on the
     * request ends up in the stored token. zipWith against a one-item Observable pairs only the
     * first reply with the token, and the token is attached to the parsed account before success
     * handling; currentLoginType is forwarded to attemptFMAgent afterwards.
     */
    protected void loginWithThirdPartyToken(HipuAccount acc, int currentLoginType) {
        ThirdPartyLoginRequest request = new ThirdPartyLoginRequest(acc.thirdPartyUid,
                acc.thirdPartyToken, acc.thirdPartyType, acc.thirdPartyExpire)
                .syncAccountData(true).setThirdPartyExtraInfo(parseExtraInfo(acc.thirdPartyExtraInfo))
                .setVcode(mVcode);
        setLoginRequestParams(request);
        HipuAccount.ThirdPartyToken token = createThirdPartyToken(request.get("expires_in"), acc);
        AccountLogUtil.logLoginStart("Third");
        boolean useHttps = !CommonModule.isDebugBuild();
        ApiGenerator.createApi(AccountApi.class)
                .thirdPartyLogin(request, useHttps)
                .compose(ApiDispatcher.<JSONObject>applyErrorHandlers(mThirdPtyLoginRetryCount, 0))
                .compose(ApiDispatcher.<JSONObject>applyMainThreadSchedulers())
                .compose(ApiDispatcher.<JSONObject, ThirdPartyLoginResponse>applyLifeCycleOwner(mActivity))
                .zipWith(Observable.just(token), new BiFunction<JSONObject, HipuAccount.ThirdPartyToken, ThirdPartyLoginResponse>() {
                    @Override
                    public ThirdPartyLoginResponse apply(JSONObject json, HipuAccount.ThirdPartyToken thirdPartyToken) throws Exception {
                        ThirdPartyLoginResponse response = new ThirdPartyLoginResponse().parseFromJson(json);
                        // A reply without an account still reaches onSuccess;
                        // onThirdPartyApiSuccess then treats it as error -1.
                        if (response.getAccount() != null) {
                            response.getAccount().addThirdPartyToken(thirdPartyToken);
                        }
                        return response;
                    }
                })
                .subscribe(new ApiListenerWrapper<ThirdPartyLoginResponse>() {

                    @Override
                    public void onSuccess(ThirdPartyLoginResponse response) {
                        onThirdPartyApiSuccess(response);
                        BaseLoginPresent.attemptFMAgent(currentLoginType);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        onThirdPartyApiFail(throwable);
                    }
                });
    }

    protected void setLoginRequestParams(ThirdPartyLoginRequest request) {

    }

    /**
     * By default null is passed to setThirdPartyExtraInfo; subclasses turn the raw third-party
     * string into the request value.
     */
    protected String parseExtraInfo(String extraRaw) {
        return null;
    }

    /**
     * Combines the local third-party fields of the account with the expiry read from the request.
     */
    private HipuAccount.ThirdPartyToken createThirdPartyToken(String expires, HipuAccount acc) {
        HipuAccount.ThirdPartyToken token = new HipuAccount.ThirdPartyToken();
        token.access_token = acc.thirdPartyToken;
        token.thirdPartyId = acc.thirdPartyType;
        token.sid = acc.thirdPartyUid;
        token.expires_in = expires;
        token.name = acc.nickname;
        token.openid = acc.thirdPartyOpenid;
        return token;
    }

    private void onThirdPartyApiSuccess(ThirdPartyLoginResponse response) {
        Log.v(TAG, "Login with xiaomi token success.");
        // An account that preProcessAccount rejects is handled like a missing one: logged as a
        // failure and passed to handleThirdPartyApiError with -1, with no listener call made here.
        if (response.getAccount() != null && preProcessAccount(response.getAccount())) {
            // mAcc is replaced before the result hook runs, so handleThirdPartyApiResult sees the
            // new account both as its argument and in the field.
            mAcc = response.getAccount();
            AccountLogUtil.logLoginSuccess("Third");
            handleThirdPartyApiResult(mAcc);
            AccountChangeInfo info = AccountChangeInfo.newBuilder(response.getAccount(), response.getCookie()).build();
            notifyLoginSuccess(info);
        } else {
            AccountLogUtil.logLoginFail("Third");
            handleThirdPartyApiError(-1);
        }
    }

    /**
     * ApiException codes go to the subclass error hook; any other throwable reports -1 to the
     * listener through handleApiCallFailed.
     */
    private void onThirdPartyApiFail(Throwable throwable) {
        if (throwable instanceof ApiException) {
            handleThirdPartyApiError(((ApiException) throwable).errorCode);
        } else {
            handleApiCallFailed(throwable);
        }
        AccountLogUtil.logLoginFail("Third", throwable);
    }

    protected boolean preProcessAccount(HipuAccount account) {
        return true;
    }

    protected void handleThirdPartyApiError(int errorCode) {
    }

    protected void handleThirdPartyApiResult(@NonNull HipuAccount account) {
    }

    /**
     * syncAccountData is passed into the request, and username and credits are zipped in so the
     * response parser receives them with the JSON; success passes 6 to attemptFMAgent.
     */
    protected void loginWithCredits(HipuAccount acc, boolean syncAccountData) {
        CreditsLoginRequest request = createCreditsLoginQueryMap(acc, syncAccountData);

        AccountLogUtil.logLoginStart("Credits");
        ApiGenerator.createApi(AccountApi.class).creditsLogin(request, !CommonModule.isDebugBuild())
                .compose(ApiDispatcher.<JSONObject>applyErrorHandlers(mLoginRetryCount, 0))
                .compose(ApiDispatcher.<JSONObject>applyMainThreadSchedulers())
                .compose(ApiDispatcher.<JSONObject, CreditsLoginResponse>applyLifeCycleOwner(mActivity))
                .zipWith(Observable.just(new Pair<>(acc.username, acc.credits)), new BiFunction<JSONObject, Pair<String, String>, CreditsLoginResponse>() {
                    @Override
                    public CreditsLoginResponse apply(JSONObject jsonObject, Pair<String, String> pair) throws Exception {
                        return new CreditsLoginResponse().parseFromJson(jsonObject, pair.first, pair.second);
                    }
                })
                .subscribe(new ApiListenerWrapper<CreditsLoginResponse>() {
                    @Override
                    public void onSuccess(CreditsLoginResponse response) {
                        onCreditsLoginSuccess(response);
                        BaseLoginPresent.attemptFMAgent(6);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        onCreditsLoginFail(throwable);
                    }
                });
    }

    /**
     * The subclass hook runs after syncAccountData and vcode are set, as the last step before the
     * request is sent.
     */
    private CreditsLoginRequest createCreditsLoginQueryMap(HipuAccount acc, boolean syncAccountData) {
        CreditsLoginRequest request = new CreditsLoginRequest(acc.username, acc.credits)
                .syncAccountData(syncAccountData).setVcode(mVcode);
        loginWithCreditsSetOtherParams(request);
        return request;
    }

    /**
     * set other params in loginWithCredits api
     */
    protected void loginWithCreditsSetOtherParams(CreditsLoginRequest request) {
    }

    private void onCreditsLoginSuccess(CreditsLoginResponse response) {
        HipuAccount account = response.getAccount();
        // Unlike the third-party path, no preProcessAccount check runs; any non-null account is
        // reported as a success.
        if (account != null) {
            if (mOldAcc != null && account.userid == mOldAcc.userid) {
                account.setThirdPartyTokenList(mOldAcc.getThirdPartyTokenList());
            }
            AccountLogUtil.logLoginSuccess("Credits");
            AccountChangeInfo info = AccountChangeInfo.newBuilder(response.getAccount(), response.getCookie()).build();
            notifyLoginSuccess(info);
        } else {
            AccountLogUtil.logLoginFail("Credits");
            notifyLoginFail(-1, null);
        }
    }

    private void onCreditsLoginFail(Throwable throwable) {
        AccountLogUtil.logLoginFail("Credits", throwable);
        if (throwable instanceof ApiException) {
            notifyLoginFail(((ApiException) throwable).errorCode, throwable.getMessage());
        } else {
            handleApiCallFailed(throwable);
        }
    }

    /**
     * Registration sets no vcode and always asks to sync account data; username and password are
     * zipped with the reply for parsing, and success passes 7 to attemptFMAgent.
     */
    protected void registWithEmail(String username, String password) {
        RegisterAccountRequest request = new RegisterAccountRequest(username, password).syncAccountData(true);

        AccountLogUtil.logLoginStart("Register_Email");
        ApiGenerator.createApi(AccountApi.class).register(request, !CommonModule.isDebugBuild())
                .compose(ApiDispatcher.<JSONObject>applyErrorHandlers(mRegisterRetryCount, 0))
                .compose(ApiDispatcher.<JSONObject>applyMainThreadSchedulers())
                .compose(ApiDispatcher.<JSONObject, CreditsLoginResponse>applyLifeCycleOwner(mActivity))
                .zipWith(Observable.just(new Pair<>(username, password)), new BiFunction<JSONObject, Pair<String, String>, CreditsLoginResponse>() {
                    @Override
                    public CreditsLoginResponse apply(JSONObject jsonObject, Pair<String, String> pair) throws Exception {
                        return new CreditsLoginResponse().parseFromJson(jsonObject, pair.first, pair.second);
                    }
                })
                .subscribe(new ApiListenerWrapper<CreditsLoginResponse>() {
                    @Override
                    public void onSuccess(CreditsLoginResponse response) {
                        onRegisterSuccess(response);
                        BaseLoginPresent.attemptFMAgent(7);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        onRegisterFail(throwable);
                    }
                });
    }

    private void onRegisterSuccess(CreditsLoginResponse response) {
        HipuAccount account = response.getAccount();
        if (account != null) {
            if (mOldAcc != null && account.userid == mOldAcc.userid) {
                account.setThirdPartyTokenList(mOldAcc.getThirdPartyTokenList());
            }
            AccountLogUtil.logLoginSuccess("Register_Email");
            // Registration does not notify the listener itself; the subclass login decides when
            // success or failure is reported.
            login(account);
        } else {
            AccountLogUtil.logLoginFail("Register_Email");
            notifyLoginFail(-1, null);
        }
    }

    private void onRegisterFail(Throwable throwable) {
        AccountLogUtil.logLoginFail("Register_Email", throwable);
        if (throwable instanceof ApiException) {
            notifyLoginFail(((ApiException) throwable).errorCode, throwable.getMessage());
        } else {
            handleApiCallFailed(throwable);
        }
    }

    /**
     * A NetworkException with code 3 also shows a network prompt; every failure reaching here is
     * reported to the listener as -1 with no message.
     */
    protected void handleApiCallFailed(Throwable throwable) {
        if (throwable instanceof NetworkException && ((NetworkException) throwable).errorCode == 3) {
            CustomizedToastUtil.showNetworkPrompt();
        }
        notifyLoginFail(-1, null);
    }

    /**
     * Does nothing without a listener; otherwise calls onLoginSuccess and then onLoginComplete on
     * the main thread, directly when already there or by posting to it.
     */
    protected void notifyLoginSuccess(final AccountChangeInfo accountChangeInfo) {
        if (mListener == null) return;
        if (ThreadUtils.isMainThread()) {
            mListener.onLoginSuccess(accountChangeInfo);
            mListener.onLoginComplete();
        } else {
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    mListener.onLoginSuccess(accountChangeInfo);
                    mListener.onLoginComplete();
                }
            });
        }
    }

    /**
     * Same threading and order as notifyLoginSuccess, so onLoginComplete follows each failure
     * report too.
     */
    protected void notifyLoginFail(final int errorCode, final String message) {
        if (mListener == null) return;
        if (ThreadUtils.isMainThread()) {
            mListener.onLoginFail(errorCode, message);
            mListener.onLoginComplete();
        } else {
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    mListener.onLoginFail(errorCode, message);
                    mListener.onLoginComplete();
                }
            });
        }
    }

    protected void setLoginRequest(LoginRequest request) {
        this.loginRequest = request;
    }
}
