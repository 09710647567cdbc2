/*
 * Drives one-tap phone verification through the JVerification SDK, both for login and for binding
 * a phone number, and can also fetch the real phone number from the server. The one-tap screen
 * entries check the request and SDK availability and throttle taps with isClickFast. They then run
 * preLogin and open PhoneLoginActivity, or fall back to the normal login or bind screen. The
 * direct entries go through auth, and its VerifyListener sends the result either to a presenter or
 * to a fallback screen. The shared instance holds inLoginPrecess and progressDialog, and the
 * static lastAuthTime, so these gate and decorate every flow across callers.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.wellatro.account.api.AccountApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.ApiException;
import com.wellatro.network.listener.ApiListener;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.ui.guide.newuser.presentation.CreateGuestPresenter;
import com.wellatro.news.ui.settings.bindMobile.Bean.BindMobileInfo;
import com.wellatro.news.ui.settings.bindMobile.Bean.MobileBindVerifyResponse;
import com.wellatro.news.ui.settings.bindMobile.Bean.jg.JVerifyLaunchBindRequest;
import com.wellatro.news.ui.settings.bindMobile.BindMobileUtils;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindStateListener;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.jg.LightJGBindActivity;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.LightMobileBindActivity;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileBindVerifyPresenter;
import com.wellatro.news.ui.widgets.dialog.YdLoadingDialog;
import com.wellatro.news.util.AppInfoUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description : js登录统一解决方案
 */
public class JVerificationLoginHelper {
    private static final String TAG = JVerificationLoginHelper.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in newInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile JVerificationLoginHelper loginHelper;
    /**
     * Set on the first init call and never reset, so later calls return without touching the SDK
     * again.
     */
    private boolean hasInit = false;
    /**
     * Static time in milliseconds of the last tap that isClickFast let through, used to reject
     * taps within 1000 ms of it.
     */
    private static long lastAuthTime;
    /**
     * One loading dialog shared by login and onBindMobile; dismissDialog nulls it, so the next
     * showDialog builds a fresh one on the current activity.
     */
    private YdLoadingDialog progressDialog;
    /**
     * True from auth (or onBindMobile) until a VerifyListener result arrives; while true,
     * isClickFast rejects new one-tap screen attempts.
     */
    private boolean inLoginPrecess;

    private JVerificationLoginHelper() {}

    /**
     * Returns the same lazily created instance on every call, so all callers share its flags and
     * dialog.
     */
    public static JVerificationLoginHelper newInstance() {
        if (loginHelper == null) {
            synchronized (JVerificationLoginHelper.class) {
                if (loginHelper == null) {
                    loginHelper = new JVerificationLoginHelper();
                }
            }
        }
        return loginHelper;
    }

    /**
     * 是否可获取到手机号验证
     */
    public boolean isValid(Context activity) {
        // False when the SDK does not report a successful init or checkVerifyEnable rejects the
        // device; callers then use the normal login or bind screens.
        return JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(activity);
    }

    /**
     * js初始化
     */
    public void init(Context activity) {
        if (this.hasInit) return;
        this.hasInit = true;
        JVerificationInterface.setDebugMode(false);
        JVerificationInterface.init(activity);
    }

    /**
     * js预登陆接口
     */
    public void preLogin(Activity activity, PreLoginListener listener) {
        JVerificationInterface.preLogin(activity, 5000, listener);
    }

    /**
     * No listener and usingMobileLogin false, so any fallback from here opens NormalLoginActivity.
     */
    public void authAndLogin(Activity activity, @NonNull NormalLoginPosition position) {
        JVerifyLaunchLoginRequest request = new JVerifyLaunchLoginRequest.Builder(activity, position).loginStateListener(null).usingMobileLogin(false).build();
        authAndLogin(request);
    }


    /**
     * Requests that are null or invalid are dropped silently. If the SDK is unusable or preLogin
     * fails, this falls back to launchYdLoginActivity, and a throttled tap does nothing. Each of
     * these outcomes is logged as jiguang_auth_start with the reason and position.
     */
    public void authAndLogin(JVerifyLaunchLoginRequest request) {
        if (request == null || !request.isValid()) return;
        final Activity activity = request.getActivity();
        final NormalLoginPosition position = request.getPosition();
        //无效
        if (!isValid(activity)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("description", "invalid, " + position.getPosition());
            ReportProxy.logEvent(activity, "jiguang_auth_start", map);
            JVerifyUtils.launchYdLoginActivity(request);
            return;
        }
        //一键模块连续点击限制
        if (isClickFast(activity, position, "")) return;

        //预加载手机号，为后续拉取一键登录框做准备
        preLogin(activity, new PreLoginListener() {
            @Override
            public void onResult(int code, String content, String securityNum, String operator) {
                Log.e(TAG, "preLogin onResult: code:" + code + " content:" + content + " securityNum:" + securityNum + " operator:" + operator);
                // Only code 7000 opens PhoneLoginActivity with the security number and operator;
                // any other code logs preLoginFail and opens the fallback screen.
                if (code == 7000) {
                    launchLoginActivity(activity, request, securityNum, operator);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("description", "preLoginFail, " + position.getPosition());
                    ReportProxy.logEvent(activity, "jiguang_auth_start", map);
                    JVerifyUtils.launchYdLoginActivity(request);
                }
            }
        });
    }

    /**
     * 获取真正手机号
     */
    public void authGetRealPhone(final Activity activity, final RealPhoneListener realPhoneListener) {
        // Runs loginAuth and, on code 6000, trades the returned token for the phone number on the
        // server. The listener gets the server JSON as text, or an ApiException's content, or an
        // empty string for any other code or any other kind of failure.
        VerifyListener listener = new VerifyListener() {

            @Override
            public void onResult(int code, final String content, String operator) {
                // Cleared before branching so any result re-enables one-tap screen attempts in
                // isClickFast.
                inLoginPrecess = false;
                //注意在6000以及6006的监听状态下都需要调用厉害的清楚缓存
                if (code == 6000 || code == 6006) {
                    JVerificationInterface.clearPreLoginCache();
                }
                if (code == 6000) {
                    AccountApi api = ApiGenerator.createApi(AccountApi.class);
                    // NO_WRAP keeps the Base64 token on one line without newlines; the last
                    // argument is true only for non-debug builds.
                    api.getPhone(AppInfoUtil.getOEMAppId(), new String(Base64.encode(content.getBytes(), Base64.NO_WRAP))
                            , AppInfoUtil.getJPushKey(), DeviceInfoUtil.getMD5RealIMEI(), !CommonModule.isDebugBuild())
                            .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(activity))
                            .subscribe(new ApiListener<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    realPhoneListener.obtainRealPhone(jsonObject.toString());
                                }

                                @Override
                                public void onFail(Throwable throwable) {
                                    // Starts empty so a failure that is not an ApiException still
                                    // gives the listener a string.
                                    String content = "";
                                    if (throwable instanceof ApiException) {
                                        content = ((ApiException) throwable).content;
                                    }
                                    realPhoneListener.obtainRealPhone(content);
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                } else {
                    realPhoneListener.obtainRealPhone("");
                }
            }
        };
        auth(activity, listener);
    }

    /**
     * js拉取一键登录框防止持续点击
     */
    private boolean isClickFast(Activity activity, NormalLoginPosition position, String umengParamPre) {
        // Turns a null prefix into an empty one, so descriptions never begin with the text null.
        if (TextUtils.isEmpty(umengParamPre)) umengParamPre = "";
        HashMap<String, String> map = new HashMap<>();
        long now = System.currentTimeMillis();
        // Example: with lastAuthTime 10000 and now 10500 the gap is 500, so the tap is rejected;
        // at now 11200 with no verification running it is logged as start and let through.
        boolean normalClick = now - lastAuthTime < 1000 || inLoginPrecess;
        if (normalClick) {
            // The time check wins when both conditions hold, so a fast tap during a running
            // verification is logged as timeNotAllow.
            if (now - lastAuthTime < 1000) {
                map.put("description", umengParamPre + "timeNotAllow, " + position.getPosition());
            } else {
                map.put("description", umengParamPre + "inLoginPrecess, " + position.getPosition());
            }
            ReportProxy.logEvent(activity, "jiguang_auth_start", map);
            return true;
        }
        map.put("description", umengParamPre + "start, " + position.getPosition());
        ReportProxy.logEvent(activity, "jiguang_auth_start", map);
        // Only taps that are let through move lastAuthTime, so rejected taps don't extend the 1000
        // ms window.
        lastAuthTime = now;
        return false;
    }

    /**
     * The request reaches PhoneLoginActivity through setLoginRequest rather than the Intent; the
     * content argument carries preLogin's security number.
     */
    private void launchLoginActivity(Activity activity, JVerifyLaunchLoginRequest request, String content, String operator) {
        PhoneLoginActivity.setLoginRequest(request);
        Intent intent = new Intent(activity, PhoneLoginActivity.class);
        intent.putExtra("security_number", content);
        intent.putExtra("operator_key", operator);
        activity.startActivity(intent);
    }

    /**
     * Same as launchLoginActivity, but hands PhoneLoginActivity a bind request through
     * setBindRequest.
     */
    private void launchBindActivity(Activity activity, JVerifyLaunchBindRequest request, String content, String operator) {
        PhoneLoginActivity.setBindRequest(request);
        Intent intent = new Intent(activity, PhoneLoginActivity.class);
        intent.putExtra("security_number", content);
        intent.putExtra("operator_key", operator);
        activity.startActivity(intent);
    }

    /**
     * js直接进行登录（不拉起win框，
     */
    public void login(JVerifyLaunchLoginRequest jVerifyLaunchLoginRequest) {
        // Logs in directly with loginAuth, skipping preLogin and the isClickFast throttle. Code
        // 6000 hands the token to LoginPresenter, and code 6002 ends without a fallback. Other
        // codes open the fallback login screen. Every path dismisses the loading dialog and
        // destroys the presenter.
        if (jVerifyLaunchLoginRequest == null || !jVerifyLaunchLoginRequest.isValid()) return;
        final Activity activity = jVerifyLaunchLoginRequest.getActivity();
        final NormalLoginPosition position = jVerifyLaunchLoginRequest.getPosition();
        final OnLoginStateListener loginStateListener = jVerifyLaunchLoginRequest.getLoginStateListener();
        showDialog(activity, JVerifyUtils.LOGIN_TIP);
        final LoginPresenter loginPresenter = new LoginPresenter(activity, null, "profileOneClickSDK");
        final VerifyListener verifyListener = new VerifyListener() {
            @Override
            public void onResult(int code, final String content, String operator) {
                inLoginPrecess = false;
                // Reported before any branching, so every result code is logged with its operator
                // and position.
                ReportProxy.reportJiGuangAuthEvent("login", String.valueOf(code), operator, position.position);
                if (code == 6000 || code == 6006) {
                    JVerificationInterface.clearPreLoginCache();
                }
                if (code == 6000) {
                    loginPresenter.onJVerificationLogin(content, new LoginListener() {
                        @Override
                        public void onSuccess() {
                            dismissDialog();
                            JVerifyUtils.loginPresenterDestroy(loginPresenter);
                            // A null listener is skipped; a present one gets null on success.
                            if (loginStateListener != null) loginStateListener.onLoginSuccess(null);
                        }

                        @Override
                        public void onFail(String message) {
                            dismissDialog();
                            JVerifyUtils.loginPresenterDestroy(loginPresenter);
                            // A failed server login falls back to the normal login screens, while
                            // onCancel only cleans up.
                            JVerifyUtils.launchYdLoginActivity(jVerifyLaunchLoginRequest);
                        }

                        @Override
                        public void onCancel() {
                            dismissDialog();
                            JVerifyUtils.loginPresenterDestroy(loginPresenter);
                        }
                    });
                } else {
                    dismissDialog();
                    JVerifyUtils.loginPresenterDestroy(loginPresenter);
                    if (code != 6002) {
                        JVerifyUtils.launchYdLoginActivity(jVerifyLaunchLoginRequest);
                    } else {
                        // Code 6002 starts guest account creation only at the cookie position;
                        // elsewhere nothing is launched.
                        if (YdNormalLoginUtil.COOKIE_POSITION.equalsIgnoreCase(position.position)) {
                            CreateGuestPresenter.getInstance().setView(null);
                            CreateGuestPresenter.getInstance().createGuestAccount(new LoginRequest(true, "", 5, GuestLoginPosition.COOKIE_POSITION.getPosition()));
                        }
                    }
                }
            }
        };
        auth(activity, verifyListener);
    }


    /**
     * Every direct verification passes through here, so inLoginPrecess is set before loginAuth
     * starts; each VerifyListener clears it in onResult.
     */
    private void auth(Activity activity, VerifyListener verifyListener) {
        inLoginPrecess = true;
        JVerificationInterface.loginAuth(activity, 5000, verifyListener);
    }

    /**
     * Bind counterpart of authAndLogin: fallbacks open the normal bind screen with the request's
     * listener, and this method's report descriptions carry the bind_ prefix except preLoginFail.
     */
    public void authAndBindMobile(JVerifyLaunchBindRequest request) {
        if (request == null || !request.isValid()) return;
        final Activity activity = request.getActivity();
        final NormalLoginPosition position = request.getPosition();
        if (!isValid(activity)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("description", "bind_invalid, " + position.getPosition());
            ReportProxy.logEvent(activity, "jiguang_auth_start", map);
            LightMobileBindActivity.launchNormalBindMobile(activity, position, request.getLoginStateListener());
            return;
        }
        //一键模块连续点击限制
        if (isClickFast(activity, position, JVerifyUtils.JG_UMENG_PARAM_BIND_PRE)) return;
        //预加载手机号，为后续拉取一键登录框做准备
        preLogin(activity, new PreLoginListener() {
            @Override
            public void onResult(int code, String content, String securityNum, String operator) {
                Log.e(TAG, "preLogin onResult: code:" + code + " content:" + content + " securityNum:" + securityNum + " operator:" + operator);
                if (code == 7000) {
                    launchBindActivity(activity, request, securityNum, operator);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("description", "preLoginFail, " + position.getPosition());
                    ReportProxy.logEvent(activity, "jiguang_auth_start", map);
                    LightMobileBindActivity.launchNormalBindMobile(activity, position, request.getLoginStateListener());
                }
            }
        });
    }

    /**
     * Binds directly: shows the bind dialog and runs loginAuth. On code 6000 with non-empty
     * content, it asks MobileBindVerifyPresenter to verify the token, and that presenter's view
     * callbacks finish the flow.
     */
    public void onBindMobile(JVerifyLaunchBindRequest request) {
        if (request == null || !request.isValid()) return;
        final Activity activity = request.getActivity();
        final NormalLoginPosition position = request.getPosition();
        final OnBindStateListener listener = request.getLoginStateListener();
        //showDialog
        showDialog(activity, JVerifyUtils.BIND_TIP);
        inLoginPrecess = true;
        // One-slot array because anonymous classes capture only effectively final locals; it
        // carries the token from the VerifyListener to bindMobileVerify246Error.
        final String[] JGcontent = new String[1];

        final MobileBindVerifyPresenter bindVerifyPresenter = new MobileBindVerifyPresenter(null, position.getPosition());
        // The view is attached before auth runs, so it is in place before the verify result can
        // trigger the presenter.
        bindVerifyPresenter.setMobileBindView(new BindMobileUtils.DefaultMobileBindVerifyView() {

            @Override
            public void bindMobileVerifyFinish(MobileBindVerifyResponse response) {
                dismissDialog();
                JVerifyUtils.bindPresenterDestroy(bindVerifyPresenter);
                // A null response ends with the dialog closed and the presenter destroyed, but no
                // listener call.
                if (response == null) return;
                // Any errcode other than 0 goes to onBindCancel; there is no separate failure
                // callback.
                boolean success = response.getErrcode() == 0;
                //校验绑定是否成功
                if (success) {
                    if (listener != null) listener.onBindSuccess();
                } else {
                    if (listener != null) listener.onBindCancel();
                }
            }

            @Override
            public void bindMobileVerify246Error(MobileBindVerifyResponse response) {
                dismissDialog();
                JVerifyUtils.bindPresenterDestroy(bindVerifyPresenter);
                if (response == null) return;

                // The verified token becomes mobileNumber and the response message becomes
                // otherBindAccName for LightJGBindActivity.
                BindMobileInfo info = new BindMobileInfo.Builder()
                        .mobileNumber(JGcontent[0])
                        .otherBindAccName(response.getMessage()).build();
                new LightJGBindActivity.LaunchBuilder(activity, position, info).bindListener(listener).apply();

            }

        });
        final VerifyListener verifyListener = new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                // Cleared first; both reports below then run for every result code before the
                // branch.
                inLoginPrecess = false;
                //上报打开绑定页面
                new Report.Builder(83).page(111)
                        .extraParams("startbindfrom", position.position)
                        .submit();
                ReportProxy.reportJiGuangAuthEvent("bindMobile", String.valueOf(code), operator, position.position);
                // Empty content counts as a failure. On code 6002 the flow just closes, and any
                // other failure opens the normal bind screen.
                if (code != 6000 || TextUtils.isEmpty(content)) {
                    JVerifyUtils.bindPresenterDestroy(bindVerifyPresenter);
                    dismissDialog();
                    if (code != 6002) {
                        LightMobileBindActivity.launchNormalBindMobile(activity, position, listener);
                    }
                } else {
                    JGcontent[0] = content;
                    bindVerifyPresenter.JGBindMobileVerify(content, false);
                }

            }
        };
        auth(activity, verifyListener);
    }

    /**
     * Reuses an existing dialog and only changes its text; it is shown only when not already
     * showing and the activity is not finishing.
     */
    private void showDialog(Activity activity, String tips) {
        if (progressDialog == null) {
            progressDialog = new YdLoadingDialog(activity);
        }
        progressDialog.setText(tips);

        if (progressDialog != null && !progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Nulling the field stops a later showDialog from reusing a dialog tied to an earlier
     * activity.
     */
    private void dismissDialog() {
        YdUtil.safeDismissDialog(progressDialog);
        progressDialog = null;
    }

    /**
     * Callback for authGetRealPhone; the string may be server JSON, error content or empty.
     */
    public interface RealPhoneListener {
        void obtainRealPhone(String realPhone);
    }

}
