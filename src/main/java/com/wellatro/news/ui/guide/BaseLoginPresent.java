/*
 * Drives the login screen: it starts QQ, Weibo, WeChat, email or mobile password, SMS-code,
 * UMC-token and JVerification-token logins, and it requests SMS codes. Social and password logins
 * run through a BaseAccountUtil that reports back through mLoginListener. The token and SMS logins
 * call AccountApi directly, parse the JSON into MobileLoginResponse and handle the result
 * themselves. Either way, every outcome ends in handleLoginSucc or handleLoginFailed, which report
 * the attempt and update the account service and the view. Each entry point must first record its
 * login type with processCurrentLoginType, because those shared handlers read currentLoginType.
 * View and context references may be cleared by onDestroy while requests are in flight, so every
 * callback null-checks them.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Base64;

import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.account.api.request.GetMobileCodeRequest;
import com.wellatro.account.api.request.MobileFastLoginRequest;
import com.wellatro.account.api.response.MobileLoginResponse;
import com.wellatro.account.util.AccountLogUtil;
import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.network.exception.ApiException;
import com.wellatro.network.exception.NetworkException;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.guide.newuser.presentation.LoginInBackGroundPresenter;
import com.wellatro.news.ui.settings.wemedialogin.activity.WeMediaMobileVerifyActivity;
import com.wellatro.news.util.AntiSpamUtil;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ReportVersionUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.auth.wechat.OnAuthListener;
import com.wellatro.share2.auth.wechat.WechatAuthToken;
import com.wellatro.share2.auth.wechat.WechatUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Subclasses inherit all login flows and can override the contract hooks that are empty or
 * constant here, such as start, onActivityForResult, needSpecialLogin and startActivity.
 */
public abstract class BaseLoginPresent implements LoginContract.Presenter {
    protected static String TAG = "LoginPresenter";
    /**
     * Static, so every instance shares the container made by the first constructed presenter;
     * attemptFMAgent adds to it and no presenter's onDestroy clears it. Until a presenter has
     * been constructed it is null.
     */
    private static CompositeDisposable mCompositeDisposable;
    /**
     * Starts as the UNKNOW position, which reportRequestPosition treats the same as no position
     * and so adds no extra report parameters.
     */
    protected String requestPosition = NormalLoginPosition.UNKNOW.getPosition();
    private String currentChooseMobileLoginType = "choose_mobile_fast_login_type";
    /**
     * 目前使用登录方式  2：QQ登录 3：微信登录 4：微博登录 6：手机密码登录 7：邮箱密码登录 9：手机快速登录 10：一键登录
     */
    protected int currentLoginType = 0;
    /**
     * The util for the most recent social or password login; handleLoginFailed checks whether it
     * is a GuestAccountUtil.
     */
    @Nullable
    protected BaseAccountUtil mAccUtil;
    /**
     * Bridges BaseAccountUtil callbacks into the shared success and failure handlers, so social
     * and password logins end the same way as the direct API logins.
     */
    protected LoginFinishListener mLoginListener = new LoginFinishListener() {
        @Override
        public void onLoginSuccess(final AccountChangeInfo accountChangeInfo) {
            handleLoginSucc(accountChangeInfo);
        }

        @Override
        public void onLoginFail(int errorCode, String errorMessage) {
            handleLoginFailed(errorCode, errorMessage);
        }

        // Only hides the progress state and re-enables the button; success or failure handling
        // comes through the other two callbacks.
        @Override
        public void onLoginComplete() {
            if (mLoginView != null) {
                mLoginView.showProgressEnableLoginButton(false);
            }
        }
    };
    @Nullable
    protected Handler mHandler;
    /**
     * 验证码
     */
    protected String mVcode;
    /** 注意：这个是基类对象，需要确保View是支持相关方法再使用。*/
    @Nullable
    protected LoginContract.View mLoginView;
    /**
     * Volatile because attemptPasswordLogin reads it on the logic thread while onDestroy may set
     * it to null on another thread.
     */
    @Nullable
    protected volatile Activity mContext;
    /**
     * The raw password or captcha from the latest password login, kept so the logic-thread
     * runnable can sign and encrypt it.
     */
    private String mPasswordOrCaptcha;
    @Nullable
    private OnLoginStateListener onLoginStateListener;
    private final HipuAccount oldAcc;
    @Nullable
    private PresenterObserver presenterObserver;

    /**
     * An empty requestPosition falls back to UNKNOW here, while setRequestPosition stores its
     * argument as given.
     */
    public BaseLoginPresent(@NonNull Activity context, @NonNull LoginContract.View loginView, String requestPosition) {
        this.mContext = context;
        this.mLoginView = loginView;
        this.requestPosition = TextUtils.isEmpty(requestPosition) ? NormalLoginPosition.UNKNOW.getPosition()
                : requestPosition;
        this.oldAcc = ApiServiceManager.get(AccountApiService.class).getAccount();
        // Only the first presenter creates the shared container; later instances reuse it.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * Accepts null or empty as given; reportRequestPosition treats both as no position.
     */
    @Override
    public void setRequestPosition(String requestPosition) {
        this.requestPosition = requestPosition;
    }

    public void setLoginListener(@Nullable OnLoginStateListener mListener) {
        this.onLoginStateListener = mListener;
    }

    @Override
    public void setPresenterView(LoginContract.View presenterView) {
        mLoginView = presenterView;
    }

    @Override
    public void start() {

    }

    /**
     * The order of steps matters: relogin status is reset, then the success report (event 87) and
     * setLoginWay both read currentLoginType, and only after the account change has been broadcast
     * is the view told to finish. The type recorded by processCurrentLoginType for this attempt is
     * therefore what gets reported.
     */
    private void handleLoginSucc(final AccountChangeInfo accountChangeInfo) {
        LoginInBackGroundPresenter.getInstance().resetReloginStatus();
        new Report.Builder(87).loginWay(currentLoginType).page(22)
                .extraParams(reportRequestPosition()).submit();
        ApiServiceManager.get(AccountApiService.class).setLoginWay(currentLoginType);
        ReportProxy.logEvent(null, "loginSuccess", currentLoginType + "");
        ApiServiceManager.get(AccountApiService.class).notifyAccountChange(accountChangeInfo);
        if (mLoginView != null) {
            mLoginView.handleLoginFinish();
        }
    }

    /**
     * For a GuestAccountUtil the background relogin status is left as is; every other failure
     * resets it.
     */
    private void handleLoginFailed(int code, String message) {
        if (!(mAccUtil instanceof GuestAccountUtil)) {
            LoginInBackGroundPresenter.getInstance().resetReloginStatus();
        }
        // Code 247 opens the mobile verification screen with the server message instead of showing
        // a failure. When the context is already gone it falls through to the normal failure path.
        if (code == 247 && mContext != null) {
            WeMediaMobileVerifyActivity.launch(mContext, message, onLoginStateListener);
        } else {
            handleFailedLogin(code, message, isPasswordLoginWay());
        }
    }

    /**
     * Wraps the code and message in a LoginResponse. The isPasswordLogin flag tells the view
     * whether the failure came from a password login (types 6 or 7).
     */
    private void handleFailedLogin(int code, String message, boolean isPasswordLogin) {
        if (mLoginView != null) {
            final LoginResponse response = new LoginResponse.Builder().errcode(code).message(message)
                    .isPasswordLogin(isPasswordLogin).build();
            mLoginView.handleLoginFailed(response);
        }
    }

    /**
     * Returns at once when the presenter is destroyed; otherwise it starts the QQ flow and reports
     * event 81 with login way 2.
     */
    @Override
    public void onQQLogin() {
        if (mContext == null) {
            return;
        }
        if (mLoginView != null) {
            mLoginView.loginStart();
        }
        QZoneAccountUtil accUtil = new QZoneAccountUtil(mContext);
        accUtil.setListener(mLoginListener);
        // The vcode is set before qqLogin so the util can use it for this attempt.
        accUtil.setVcode(mVcode);
        accUtil.qqLogin();
        mAccUtil = accUtil;
        processCurrentLoginType(2);
        ReportProxy.reportLoginEvent(null, "qq", requestPosition);
        new Report.Builder(81).extraParams(reportRequestPosition())
                .page(22)
                .loginWay(2).submit();
    }

    /**
     * Same flow as QQ, using WeiboAccountUtil and login way 4; the argument 0 is passed to
     * weiboLogin as it stands.
     */
    @Override
    public void onWeiboLogin() {
        if (mContext == null) {
            return;
        }
        if (mLoginView != null) {
            mLoginView.loginStart();
        }
        WeiboAccountUtil accUtil = new WeiboAccountUtil(mContext);
        accUtil.setListener(mLoginListener);
        accUtil.setVcode(mVcode);
        accUtil.weiboLogin(0);
        mAccUtil = accUtil;
        processCurrentLoginType(4);
        ReportProxy.reportLoginEvent(null, "weibo", requestPosition);
        new Report.Builder(81).extraParams(reportRequestPosition())
                .page(22)
                .loginWay(4).submit();
    }

    /**
     * The login type is recorded and reported before the WeChat flow starts, so it is already set
     * when the listener's callbacks arrive.
     */
    @Override
    public void onWeChatLogin() {
        if (mContext == null) {
            return;
        }
        if (mLoginView != null) {
            mLoginView.loginStart();
        }
        Log.i(TAG, "onWeChatLogin");
        processCurrentLoginType(3);
        ReportProxy.reportLoginEvent(null, "weixin", requestPosition);
        new Report.Builder(81).extraParams(reportRequestPosition())
                .page(22)
                .loginWay(3).submit();
        WeChatAccountUtil wechatAccUtil = new WeChatAccountUtil(mContext);
        wechatAccUtil.setListener(mLoginListener);
        mAccUtil = wechatAccUtil;
        wechatAccUtil.setVcode(mVcode);
        // The auth listener only handles the UI; the account result still comes through
        // mLoginListener.
        wechatAccUtil.wechatLogin(new OnAuthListener() {
            @Override
            public void onSuccess(@NonNull WechatAuthToken wechatAuthToken, @NonNull WechatUser wechatUser) {
                /* do nothing */
            }

            @Override
            public void onFail(String message) {
                if (mLoginView != null) {
                    mLoginView.showProgressEnableLoginButton(false);
                }
            }

            @Override
            public void onCancel() {
                if (mLoginView != null) {
                    mLoginView.showProgressEnableLoginButton(false);
                }
            }
        });
    }

    @Override
    public void attemptPasswordLogin(final String name, final String passwordOrCaptcha) {
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                // Reads the volatile context once into a local, so a concurrent onDestroy cannot
                // null it between the check and its use.
                final Activity context = mContext;
                if (context != null) {
                    mPasswordOrCaptcha = passwordOrCaptcha;
                    mAccUtil = new EmailAccountUtil(context, EncryptUtil.loginSign(mPasswordOrCaptcha));
                    mAccUtil.setListener(mLoginListener);
                    mAccUtil.setVcode(mVcode);
                    HipuAccount acc = new HipuAccount();
                    acc.username = name;
                    // Account type 1 is set for both email and mobile names.
                    acc.accountType = 1;
                    acc.credits = EncryptUtil.encryptCredits(name.toLowerCase(), mPasswordOrCaptcha);
                    mAccUtil.login(acc);
                }
            }
        });
    }

    /**
     * 本地保存用来下次直接填充上次输入的手机号码
     *
     * @param mobile
     */
    @Override
    public void saveMobileNumberInfo(String mobile) {
        // Null or empty input is ignored, so any previously saved number is kept.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        String tempMobile;
        // A leading "86" prefix is removed before saving; for example "86123" is stored as "123".
        if (mobile.startsWith("86")) {
            tempMobile = mobile.substring("86".length());
        } else {
            tempMobile = mobile;
        }
        if (mContext != null) {
            // Activity.getPreferences uses a file private to this activity, so only this activity
            // can read the "lastMobile" value back. apply() writes it asynchronously.
            SharedPreferences sharedPref = mContext.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("lastMobile", tempMobile);
            editor.apply();
        }
    }

    /**
     * Logs in with a mobile number and SMS code, plus the current vcode. Events are reported only
     * while a view is attached. The final flag is true in non-debug builds.
     */
    @Override
    public void onMobileFastLogin(String mMobile, String code) {
        if (mLoginView != null) {
            mLoginView.loginStart();
        }
        processCurrentLoginType(9);
        if (mLoginView != null) {
            new Report.Builder(81).extraParams(reportRequestPosition())
                    .page(22)
                    .loginWay(9).submit();
            ReportProxy.reportLoginEvent(null, "fast_mobile_login", requestPosition);
        }
        MobileFastLoginRequest request = new MobileFastLoginRequest(mMobile, code, mVcode);
        AccountLogUtil.logLoginStart("Mobile");
        ApiGenerator.createApi(AccountApi.class)
                .mobileFastLogin(request, !CommonModule.isDebugBuild())
                .compose(ApiDispatcher.<JSONObject>applyObserveOnMainThreadWithDefaultRetry(mContext))
                .map(new Function<JSONObject, MobileLoginResponse>() {
                    @Override
                    public MobileLoginResponse apply(JSONObject jsonObject) throws Exception {
                        return new MobileLoginResponse().parseFromJson(jsonObject);
                    }
                })
                .subscribe(new ApiListenerWrapper<MobileLoginResponse>() {
                    @Override
                    public void onSuccess(MobileLoginResponse result) {
                        // A response that parses but has no account is treated as failure code -1
                        // with an empty message.
                        if (result.getAccount() == null) {
                            AccountLogUtil.logLoginFail("Mobile");
                            handleLoginFailed(-1, "");
                            return;
                        }
                        AccountLogUtil.logLoginSuccess("Mobile");
                        // The observer is notified before handleLoginSucc, with code 0 and an
                        // empty message.
                        if (presenterObserver != null) {
                            presenterObserver.onMobileFastLoginSuccess(0, "");
                        }
                        AccountChangeInfo accountChangeInfo = AccountChangeInfo.newBuilder(
                                result.getAccount(), result.getCookie()).build();
                        handleLoginSucc(accountChangeInfo);
                        // Sent after handleLoginSucc, so the account change has already been
                        // broadcast before attemptFMAgent reads the active account's userid.
                        BaseLoginPresent.attemptFMAgent(9);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        AccountLogUtil.logLoginFail("Mobile", t);
                        // Converts the throwable to a (code, message) pair, so the observer and
                        // the view get the same values.
                        Pair<Integer, String> error = getErrorMsgFromThrowable(t);
                        if (presenterObserver != null) {
                            presenterObserver.onMobileFastLoginFail(error.first, error.second);
                        }
                        handleLoginFailed(error.first, error.second);
                    }

                    @Override
                    public void onFinish() {
                        if (mLoginView != null) {
                            mLoginView.showProgressEnableLoginButton(false);
                        }
                        LoginInBackGroundPresenter.getInstance().resetReloginStatus();
                    }
                });
    }

    /**
     * Same shape as onMobileFastLogin, but it logs in with a UMC token together with the app id,
     * the UMC id from the share configuration and the MD5 IMEI. Its events are reported even
     * without a view. This flow notifies the caller's listener rather than presenterObserver and
     * sends no attemptFMAgent call.
     */
    public void onUMCFastLogin(String token, final LoginListener listener) {
        if (mLoginView != null) {
            mLoginView.loginStart();
        }
        processCurrentLoginType(9);
        new Report.Builder(81).extraParams(reportRequestPosition())
                .page(22)
                .loginWay(9).submit();
        ReportProxy.reportLoginEvent(null, "fast_mobile_login", requestPosition);
        ApiGenerator.createApi(AccountApi.class)
                .umcFastLogin(AppInfoUtil.getOEMAppId(), true,
                        YdShare.getInstance().getConfiguration().getUmcId(),
                        token, DeviceInfoUtil.getMD5RealIMEI(), !CommonModule.isDebugBuild())
                .compose(ApiDispatcher.<JSONObject>applyObserveOnMainThreadWithDefaultRetry(mContext))
                .map(new Function<JSONObject, MobileLoginResponse>() {
                    @Override
                    public MobileLoginResponse apply(JSONObject jsonObject) throws Exception {
                        return new MobileLoginResponse().parseFromJson(jsonObject);
                    }
                })
                .subscribe(new ApiListenerWrapper<MobileLoginResponse>() {
                    @Override
                    public void onSuccess(MobileLoginResponse result) {
                        if (result.getAccount() == null) {
                            // The caller's listener is told first and gets an empty message, then
                            // the shared failure path runs with code -1.
                            if (listener != null) {
                                listener.onFail("");
                            }
                            handleLoginFailed(-1, "");
                            return;
                        }
                        // The caller's listener is told before the account change is broadcast.
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        AccountChangeInfo accountChangeInfo = AccountChangeInfo.newBuilder(
                                result.getAccount(), result.getCookie()).build();
                        handleLoginSucc(accountChangeInfo);
                    }


                    @Override
                    public void onFail(Throwable t) {
                        Pair<Integer, String> error = getErrorMsgFromThrowable(t);
                        if (listener != null) {
                            // The listener receives only the message text, while the shared
                            // handler also gets the numeric code.
                            listener.onFail(error.second);
                        }
                        handleLoginFailed(error.first, error.second);
                    }

                    @Override
                    public void onFinish() {
                        if (mLoginView != null) {
                            mLoginView.showProgressEnableLoginButton(false);
                        }
                        LoginInBackGroundPresenter.getInstance().resetReloginStatus();
                    }
                });
    }

    //jiguang api
    public void onJVerificationLogin(String token, final LoginListener listener) {
        if (mLoginView != null) {
            mLoginView.loginStart();
        }
        new Report.Builder(81).page(22)
                .loginWay(10)
                .extraParams("startloginfrom", "profileOneClickSDK").submit();
        processCurrentLoginType(10);
        ReportProxy.reportLoginEvent(null, "jiguang_login", requestPosition);
        AccountLogUtil.logLoginStart("JVerification");

        ApiGenerator.createApi(AccountApi.class)
                .jVerificationFastLogin(AppInfoUtil.getOEMAppId(), true, new String(Base64.encode(token.getBytes(),
                        Base64.NO_WRAP)), AppInfoUtil.getJPushKey(), DeviceInfoUtil.getMD5RealIMEI(),
                        !CommonModule.isDebugBuild())
                .compose(ApiDispatcher.<JSONObject>applyObserveOnMainThreadWithDefaultRetry(mContext))
                .map(new Function<JSONObject, MobileLoginResponse>() {
                    @Override
                    public MobileLoginResponse apply(JSONObject jsonObject) throws Exception {
                        return new MobileLoginResponse().parseFromJson(jsonObject);
                    }
                })
                .subscribe(new ApiListenerWrapper<MobileLoginResponse>() {
                    @Override
                    public void onSuccess(MobileLoginResponse result) {
                        // A parsed response without an account fails with code -1; both the
                        // listener and the shared handler are told.
                        if (result.getAccount() == null) {
                            if (listener != null) {
                                listener.onFail("");
                            }
                            AccountLogUtil.logLoginFail("JVerification");
                            handleLoginFailed(-1, "");
                            return;
                        }
                        AccountLogUtil.logLoginSuccess("JVerification");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        AccountChangeInfo accountChangeInfo = AccountChangeInfo.newBuilder(
                                result.getAccount(), result.getCookie()).build();
                        handleLoginSucc(accountChangeInfo);
                        // As in the mobile flow, the anti-fraud call runs after the account
                        // change, here with login type 10.
                        BaseLoginPresent.attemptFMAgent(10);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        AccountLogUtil.logLoginFail("JVerification", t);
                        Pair<Integer, String> error = getErrorMsgFromThrowable(t);
                        // Logs the code and message before they are passed on.
                        LogUtils.d("Login", "reason:" + error.first + ",message:" + error.second);
                        if (listener != null) {
                            listener.onFail(error.second);
                        }
                        handleLoginFailed(error.first, error.second);
                    }

                    @Override
                    public void onFinish() {
                        if (mLoginView != null) {
                            mLoginView.showProgressEnableLoginButton(false);
                        }
                        LoginInBackGroundPresenter.getInstance().resetReloginStatus();
                    }
                });
    }

    /**
     * 密码登录
     *
     * @param mobile
     * @param passwordOrCaptcha
     */
    @Override
    public void onPasswordLogin(String mobile, String passwordOrCaptcha) {
        if (mLoginView != null) {
            mLoginView.loginStart();
        }
        ReportProxy.reportLoginEvent(null, "wellatro", requestPosition);
        // A name containing "@" counts as an email login (type 7); anything else counts as a
        // mobile password login (type 6). Both take the same attemptPasswordLogin path.
        boolean isUsingMailbox = mobile.contains("@");
        new Report.Builder(81).extraParams(reportRequestPosition())
                .page(22)
                .loginWay(isUsingMailbox ? 7 : 6)
                .submit();
        // The type is recorded before attemptPasswordLogin posts its work, so the shared handlers
        // read the right type when the util reports back.
        if (isUsingMailbox) {
            processCurrentLoginType(7);
        } else {
            processCurrentLoginType(6);
        }
        attemptPasswordLogin(mobile, passwordOrCaptcha);
    }

    /**
     * True only for types 6 and 7; handleLoginFailed passes this to the view as isPasswordLogin.
     */
    private boolean isPasswordLoginWay() {
        return 7 == currentLoginType
                || 6 == currentLoginType;
    }

    @Override
    public void setCurrentChooseMobileLoginWay(String type) {
        currentChooseMobileLoginType = type;
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Clears the view, vcode, listener and context. Any request still running will find them null
     * when its callbacks arrive and skip the UI and context work.
     */
    @Override
    public void onDestroy() {
        mLoginView = null;
        mVcode = null;
        if (onLoginStateListener != null) {
            onLoginStateListener = null;
        }
        mContext = null;
    }

    @Override
    public void onGetMobileCaptcha(final String imageCaptchaValue, String mMobile) {
        GetMobileCodeRequest request = new GetMobileCodeRequest(mMobile, imageCaptchaValue);
        AccountLogUtil.logLoginStart("Get_Mobile_Captcha");
        ApiGenerator.createApi(AccountApi.class)
                .getMobileCode(request, !CommonModule.isDebugBuild())
                .compose(ApiDispatcher.<EmptyBean>applyObserveOnMainThreadWithDefaultRetry(mContext))
                .subscribe(new ApiListenerWrapper<EmptyBean>() {
                    @Override
                    public void onSuccess(EmptyBean result) {
                        AccountLogUtil.logLoginSuccess("Get_Mobile_Captcha");
                        if (presenterObserver != null) {
                            presenterObserver.onGetCaptchaSuccess(0, "");
                        }
                        // Success reaches the view with code 0 and an empty message.
                        if (mLoginView != null) {
                            mLoginView.handleGetMobileCaptchaSuccess(0, "");
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        AccountLogUtil.logLoginFail("Get_Mobile_Captcha", t);
                        Pair<Integer, String> error = getErrorMsgFromThrowable(t);
                        if (presenterObserver != null) {
                            presenterObserver.onGetCaptchaFail(error.first, error.second);
                        }
                        if (mLoginView != null) {
                            // The image captcha value is passed back to the view along with the
                            // error.
                            mLoginView.handleGetMobileCaptchaFail(error.first, error.second, imageCaptchaValue);
                        }
                    }
                });
    }

    /**
     * Responsible for processing exceptions thrown during the request
     *
     * @param throwable
     * @return
     */
    private Pair<Integer, String> getErrorMsgFromThrowable(Throwable throwable) {
        // Starts from code -1 and an empty message. For example, a plain IOException keeps (-1,
        // ""), a NetworkException supplies only its code, and an ApiException supplies both its
        // code and its message.
        int errorCode = -1;
        String errorMsg = "";
        if (throwable instanceof ApiException) {
            errorCode = ((ApiException) throwable).errorCode;
            errorMsg = throwable.getMessage();
        } else if (throwable instanceof NetworkException) {
            errorCode = ((NetworkException) throwable).errorCode;
        }
        return new Pair<>(errorCode, errorMsg);
    }

    @Override
    public void setVcode(String mVCode) {
        mVcode = mVCode;
    }

    @Override
    public boolean needSpecialLogin() {
        return true;
    }

    @Override
    public boolean startActivity(Activity activity, Intent intent) {
        return false;
    }

    /**
     * Every login entry point calls this to store the type that the shared success and failure
     * handlers read. For any type other than 1 it also calls GlobalConfig's
     * setForbidOppoAutoLogin; none of the callers in this class pass 1.
     */
    protected void processCurrentLoginType(int currentLoginType) {
        this.currentLoginType = currentLoginType;
        if (this.currentLoginType == 1) {
            return;
        }
        GlobalConfig.getInstance().setForbidOppoAutoLogin();
    }

    @Override
    public ContentValues reportRequestPosition() {
        ContentValues contentValues = null;
        if (!TextUtils.isEmpty(requestPosition)
                && !NormalLoginPosition.UNKNOW.getPosition().equalsIgnoreCase(requestPosition)) {
            if (NormalLoginPosition.RESET_ERROR_ACCOUNT.getPosition().equalsIgnoreCase(requestPosition)) {
                return null;
            }
            contentValues = new ContentValues();
            contentValues.put("startloginfrom", requestPosition);
        }
        return contentValues;
    }

    public void setPresenterObserver(PresenterObserver presenterObserver) {
        this.presenterObserver = presenterObserver;
    }

    /**
     * Sends the app id, the active account's userid, opt "login", the anti-spam token, the channel
     * name and the login type through sendFraudmetrix. The request is made on the io scheduler and
     * observed on the main thread. A successful reply is ignored and an error is only logged.
     * Static, so it can be called without a presenter instance; it uses the shared disposable
     * container.
     */
    public static void attemptFMAgent(int loginType) {
        QueryMap map = QueryMap.newInstance();
        map.putSafety("appid", AppInfoUtil.getOEMAppId());
        map.putSafety("userid", String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
        map.putSafety("opt", "login");
        map.putSafety("fmAgentToken", AntiSpamUtil.getFMAgentToken());
        map.putSafety("distributionChannel", ReportVersionUtil.getChannelName());
        map.putSafety("loginType", loginType);
        Disposable disposable = ApiGenerator.createApi(AccountApi.class)
                .sendFraudmetrix(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.printStackTrace(throwable);
                    }
                });
        // The subscription is added to the container shared by all presenters.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Lets a caller follow the SMS-code request and the SMS login. Success callbacks always
     * receive code 0 and an empty message, and failure callbacks get the pair from
     * getErrorMsgFromThrowable.
     */
    public interface PresenterObserver {
        void onGetCaptchaSuccess(int code, String msg);

        void onGetCaptchaFail(int code, String msg);

        void onMobileFastLoginSuccess(int code, String msg);

        void onMobileFastLoginFail(int code, String msg);
    }

}
