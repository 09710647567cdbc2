/*
 * Coordinates the login screen's network work: third-party login, SMS code requests, phone binding
 * and password change. Each request creates a fresh task wired to one of four callback objects,
 * and every one of those objects holds this model. The callbacks read the view interfaces and
 * shared state kept here (token, bind flags, countdown end time and countdown thread) and post
 * most results through mainHandler. The view setters must be called before any task reports, since
 * the callbacks use those views without null checks. The static track methods only build analytics
 * events and touch no instance state.
 */
package com.torbedor.iReader.account.Login.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.account.IAccountChangeCallback;
import com.torbedor.iReader.account.LoginStateCallback;
import com.torbedor.iReader.account.AccountLoginCallback;
import com.torbedor.iReader.account.PasswordChangeRequest;
import com.torbedor.iReader.account.PhoneCodeRequest;
import com.torbedor.iReader.account.ProfileCallback;
import com.torbedor.iReader.account.ResultCallback;
import com.torbedor.iReader.account.LoginType;
import com.torbedor.iReader.account.SmsLogin;
import com.torbedor.iReader.account.ThirdPartyLoginTask;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

/**
 * 第三方登录 绑定 短信登录
 */
public class LoginModel {
    /**
     * 登录 短信
     */
    private PhoneCodeRequest smsLoginTask;
    /**
     * 登录 第三方
     */
    private ThirdPartyLoginTask thirdPartyLoginTask;
    /**
     * 绑定 修改密码
     */
    private PasswordChangeRequest accountBindTask;

    private SmsLogin loginFlowController;

    /**
     * Bound to the main looper, so runnables posted from the countdown thread or from task
     * callbacks reach the views on the UI thread.
     */
    Handler mainHandler;
    /**
     * LoginResultHandler sets this on the bind and password-change paths, and bindPhone sends it;
     * it is package-visible so the handlers can write it.
     */
    String token;

    private Context context;
    private String phoneNumber;
    /**
     * SmsSendHandler replaces this for each successful code request; the previous thread is only
     * asked to stop.
     */
    CountdownThread countdownThread;
    /**
     * Uses the SystemClock.uptimeMillis clock; SmsSendHandler writes it and each
     * CountdownTickRunnable compares against it.
     */
    long countdownEndTime; //倒计时结束时间
    private LoginStateCallback pageListener;
    LoadingView loadingView;
    LoginViewCallback loginViewCallback;
    SmsCallback smsCallback;
    /**
     * A bit set of FLAG_* values. For example, 3 means both the phone and third-party bind checks
     * apply, which makes LoginResultHandler route a successful login with a token to binding.
     */
    private int bindFlags;

    /**
     * Distinct powers of two, so they can be ORed into bindFlags and tested independently.
     */
    public final static int FLAG_PHONE_BIND = 1;        // 检查是否提示绑定手机
    public final static int FLAG_THIRD_PARTY_BIND = 2;  // 检查是否提示第三方绑定页面
    public final static int FLAG_CHANGE_PWD = 4;  // 检查是否需要修改密码
    /**
     * Compared with Device.CHANNEL_ID by isSpecialChannel.
     */
    public final static String SPECIAL_CHANNEL_ID = "108960";

    /**
     * When true, LoginResultHandler skips the branch that stores the token for a password change.
     */
    boolean bindSkipped;

    /**
     * Each of the four callback objects is created once per model and reused by every task this
     * model starts, so results from an older task reach the same handlers as results from the
     * newest.
     */
    private AccountLoginCallback accountLoginCallback = new LoginResultHandler(this);

    private IAccountChangeCallback accountChangeCallback = new AccountChangeCallback(this);

    private ResultCallback bindResultCallback = new ProgressResultHandler(this);

    private ProfileCallback smsResultCallback = new SmsSendHandler(this);

    public LoginModel(Context context) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 第三方登录
     */
    public void loginWithThirdParty(LoginType loginType, String userID, String accessToken, String openID) {
        // 禁止快速点击
        if (Util.inQuickClick(200)) {
            // A call that Util.inQuickClick reports as a quick repeat returns without starting a
            // task or calling any view callback.
            return;
        }
        // A new task is made on each call; cancelLogin reaches only the one stored here last.
        thirdPartyLoginTask = new ThirdPartyLoginTask();
        thirdPartyLoginTask.setEnabled(true);
        thirdPartyLoginTask.setLoginCallback(accountLoginCallback);
        thirdPartyLoginTask.setCallback(accountChangeCallback);
        // Results go to LoginResultHandler, which expects loadingView and loginViewCallback to be
        // set already.
        thirdPartyLoginTask.login(loginType, userID, accessToken, openID);
    }

    /**
     * 手机登录
     */
    public void loginWithPhone(String phone, int sendType, boolean isUSCC) {
        // 禁止快速点击
        if (Util.inQuickClick(200)) {
            return;
        }
        // The number is stored before the request is sent, so getPhoneNumber reflects the latest
        // attempt even if sending fails.
        phoneNumber = phone;
        smsLoginTask = new PhoneCodeRequest();
        smsLoginTask.setListener(smsResultCallback);
        // SmsSendHandler receives the result and either starts the countdown or posts
        // SmsErrorRunnable.
        smsLoginTask.requestCode(phone, sendType, isUSCC);
    }

    /**
     * 手机绑定
     */
    public void bindPhone(String smsCode, boolean skip) {
        if (Util.inQuickClick(200)) {
            return;
        }
        accountBindTask = new PasswordChangeRequest();
        accountBindTask.setSkipSave(skip);
        accountBindTask.setListener(bindResultCallback);
        // Sends the token that LoginResultHandler or setToken last stored.
        accountBindTask.requestChangeBySid(token, smsCode);
    }

    /**
     * 修改密码
     */
    public void bindAccount(String oldPwd, String newPwd) {
        if (Util.inQuickClick(200)) {
            return;
        }
        // Shares accountBindTask and bindResultCallback with bindPhone, so ProgressResultHandler
        // handles both requests the same way, and a success from either reports
        // onLoginSuccess(true).
        accountBindTask = new PasswordChangeRequest();
        accountBindTask.setListener(bindResultCallback);
        accountBindTask.requestChangeByPassword(oldPwd, newPwd);
    }

    /**
     * Only the third-party task is cancelled; SMS and bind requests and a running countdown are
     * left as they are.
     */
    public void cancelLogin() {
        if (thirdPartyLoginTask != null) {
            thirdPartyLoginTask.cancel();
        }
    }

    /**
     * A background loop that posts the tick runnable to mainHandler and then sleeps one second,
     * repeating until stopTicking is called. A Thread can be started only once, so SmsSendHandler
     * creates a new instance for each countdown.
     */
    class CountdownThread extends Thread {
        /**
         * volatile, so a stop requested from the main thread is seen by the loop thread.
         */
        private volatile boolean stopRequested;
        private Runnable tickTask;

        @Override
        public void run() {
            // The flag is read only between one-second sleeps, so a stop takes effect within about
            // a second.
            while (!stopRequested) {
                mainHandler.post(tickTask);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    LOG.E("log", e.getMessage());
                }
            }
        }

        /**
         * Thread.start throws IllegalThreadStateException on a second call, so each instance
         * serves one countdown.
         */
        public void startTicking(Runnable r) {
            tickTask = r;
            stopRequested = false;
            start();
        }

        public void stopTicking() {
            stopRequested = true;
        }

    }

    /**
     * Receives countdown ticks and SMS failures; CountdownTickRunnable calls onCountdownTick with
     * canResend true and isOverlong false.
     */
    public interface SmsCallback {
        public void onSmsMessage(String message);

        public void onCountdownTick(boolean canResend, boolean isOverlong, String message);

        public void onSmsFailed(int errorCode);

    }

    /**
     * The login and bind result handlers show this when a task starts and hide it when the task
     * reports, calling it directly rather than through mainHandler.
     */
    public interface LoadingView {
        public void showLoading(String message);
        public void hideLoading();
    }

    /**
     * Every shown caller passes true for the boolean parameter of onBindRequired and
     * onLoginSuccess.
     */
    public interface LoginViewCallback {
        void onBindRequired(boolean changePwdAfterBind);

        void onLoginSuccess(boolean isFinish);

        void onLoginError(int errorCode, String message, String extraInfo);

    }


    /**
     * Chooses the message for a code using the bind flags. Code 30001 gives login_errno_30001 when
     * FLAG_PHONE_BIND is set and login_errno_30001_1 when it is not. Code -2 gives
     * login_bind_phone_fail_switch when FLAG_CHANGE_PWD is set and login_change_pwd_fail_switch
     * otherwise. Code -1 gives login_errno__1. Any other code, including 0, returns the passed
     * errorMessage as is.
     */
    String getErrorMessage(int erroCode, String errorMessage) {
        // Used only by the cases that break out of the switch rather than returning.
        int tipStr = R.string.login_errno_30001;
        switch (erroCode) {
            case LoginErrorCode.ERROR_CODE_COUNTDOWN_END:
                return APP.getString(R.string.login_errno__1);
            case LoginErrorCode.ERROR_CODE_LOGIN_FAILED:
                if (isPhoneBindFlag()) {
                    tipStr = R.string.login_errno_30001;
                } else {
                    return APP.getString(R.string.login_errno_30001_1);
                }
                break;
            case LoginErrorCode.ERROR_CODE_CHANGE_PWD_FAIL:
                if (isChangePwdFlag()) {
                    tipStr = R.string.login_bind_phone_fail_switch;
                } else {
                    return APP.getString(R.string.login_change_pwd_fail_switch);
                }
                break;
            case 0:
                return errorMessage;
            default:
                return errorMessage;
        }
        return APP.getString(tipStr);
    }

    public void setPageListener(LoginStateCallback pageListener) {
        this.pageListener = pageListener;
    }

    public void setSmsCallback(SmsCallback smsCallback) {
        this.smsCallback = smsCallback;
    }

    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public void setLoginViewCallback(LoginViewCallback loginViewCallback) {
        this.loginViewCallback = loginViewCallback;
    }

    public boolean isPhoneBindFlag() {
        // Each test masks one bit. With bindFlags 5, the phone-bind and change-password checks are
        // true and the third-party check is false.
        return (bindFlags & FLAG_PHONE_BIND) == FLAG_PHONE_BIND;
    }

    public boolean isThirdPartyBindFlag() {
        return (bindFlags & FLAG_THIRD_PARTY_BIND) == FLAG_THIRD_PARTY_BIND;
    }

    public boolean isChangePwdFlag(){ return (bindFlags & FLAG_CHANGE_PWD) == FLAG_CHANGE_PWD;}

    public void setBindFlags(int bindFlag) {
        // Replaces all bits at once; pass the FLAG values ORed together, e.g. FLAG_PHONE_BIND |
        // FLAG_CHANGE_PWD = 5.
        this.bindFlags = bindFlag;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // LoginResultHandler overwrites this on the bind and password-change paths.
        this.token = token;
    }

    public void setBindSkipped(boolean bindSkipped) {
        // LoginResultHandler reads this when deciding whether a password-change login stores the
        // token.
        this.bindSkipped = bindSkipped;
    }

    public static boolean isSpecialChannel() {
        // Depends only on the build's channel id, so the result is the same for every caller.
        return SPECIAL_CHANNEL_ID.equals(Device.CHANNEL_ID);
    }

    //登录页面 显示
    public static void trackLoginShow(int status) {
        // Sent as a show event, unlike the click events below; login_type carries the caller's
        // status number as text.
        EventMapData data = new EventMapData();
        data.page_type = "login";
        data.page_name = "登录页";
        data.cli_res_type = "show";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("login_type", String.valueOf(status));
        data.ext = map;
        Util.showEvent(data);
    }

    //登录页-登录点击 是否同意协议
    public static void trackAgreeClick(int isAgree) {
        EventMapData data = new EventMapData();
        data.page_type = "login";
        data.page_name = "登录页";
        data.cli_res_type = "login";
        ArrayMap<String, String> map = new ArrayMap<>();
        // login_type is fixed at "0" here, and the caller's agreement choice goes under is_agree.
        map.put("login_type", "0");
        map.put("is_agree", String.valueOf(isAgree));
        data.ext = map;
        Util.clickEvent(data);
    }

    //登录页-登录点击
    public static void trackLoginClick(String loginType) {
        EventMapData data = new EventMapData();
        data.page_type = "login";
        data.page_name = "登录页";
        data.cli_res_type = "login";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("login_type", loginType);
        data.ext = map;
        Util.clickEvent(data);
    }

    //第三方绑定点击
    public static void trackThirdPartyClick(String bindType) {
        EventMapData data = new EventMapData();
        data.page_type = "login";
        data.page_name = "登录页";
        data.cli_res_type = "third_login";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("bind_type", bindType);
        data.ext = map;
        Util.clickEvent(data);
    }

    //获取密码
    public static void trackGetPasswordClick() {
        EventMapData data = new EventMapData();
        data.page_type = "login";
        data.page_name = "登录页";
        data.cli_res_type = "get_password";
        ArrayMap<String, String> map = new ArrayMap<>();
        // login_type is fixed at "1" for this event, while the code request below uses "0".
        map.put("login_type", "1");
        data.ext = map;
        Util.clickEvent(data);
    }

    //获取验证码
    public static void trackGetCodeClick() {
        EventMapData data = new EventMapData();
        data.page_type = "login";
        data.page_name = "登录页";
        data.cli_res_type = "get_code";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("login_type", "0");
        data.ext = map;
        Util.clickEvent(data);
    }

    //登录权限弹窗-同意点击
    public static void trackAgreeWindowClick() {
        EventMapData data = new EventMapData();
        data.page_type = "login";
        data.page_name = "登录页";
        data.cli_res_type = "argee";
        // Window events add block_type and block_name to mark the permission popup within the
        // login page.
        data.block_type = "window";
        data.block_name = "登录权限弹窗";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("login_type", "0");
        data.ext = map;
        Util.clickEvent(data);
    }

    //登录权限弹窗-取消点击
    public static void trackCancelWindowClick() {
        EventMapData data = new EventMapData();
        data.page_type = "login";
        data.page_name = "登录页";
        data.cli_res_type = "cancel";
        data.block_type = "window";
        data.block_name = "登录权限弹窗";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("login_type", "0");
        data.ext = map;
        Util.clickEvent(data);
    }

    public static void trackAgreementClick(int loginType) {
        EventMapData data = new EventMapData();
        data.page_type = "login";
        data.page_name = "登录页";
        data.cli_res_type = "agreement";
        data.block_type = "window";
        data.block_name = "登录权限弹窗";
        ArrayMap<String, String> map = new ArrayMap<>();
        // The caller's loginType is passed through as text, as in trackPrivacyClick.
        map.put("login_type", String.valueOf(loginType));
        data.ext = map;
        Util.clickEvent(data);
    }

    public static void trackPrivacyClick(int loginType) {
        EventMapData data = new EventMapData();
        data.page_type = "login";
        data.page_name = "登录页";
        data.cli_res_type = "privacy";
        data.block_type = "window";
        data.block_name = "登录权限弹窗";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("login_type", String.valueOf(loginType));
        data.ext = map;
        Util.clickEvent(data);
    }

    public static void trackChangePwdShow(int lastType) {
        EventMapData data = new EventMapData();
        // Change-password events use their own page type and put lastType under the "type" key.
        data.page_type = "change_password";
        data.page_name = "修改密码";
        data.cli_res_type = "show";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", String.valueOf(lastType));
        data.ext = map;
        Util.showEvent(data);
    }

    public static void trackChangePwdSuccess(int lastType) {
        EventMapData data = new EventMapData();
        data.page_type = "change_password";
        data.page_name = "修改密码";
        data.cli_res_type = "change_success";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", String.valueOf(lastType));
        data.ext = map;
        // Reported through clickEvent even though it records a success rather than a tap.
        Util.clickEvent(data);
    }

}
