/*
 * Helpers for the phone and email login screens: they validate phone numbers, captchas, accounts
 * and passwords, turn server result codes into toast prompts, format phone numbers, style input
 * boxes and buttons, and launch the login activity, plus a task that checks for OPPO auto-login.
 * The validators report failure through OnInvalidListener, and the single-argument overloads pass
 * a listener that shows the prompt as a toast. The toast methods check specific codes first, then
 * fall back to a non-empty server message, then to generic prompts. The nested task runs its check
 * through ThreadUtils and, on success, drives a weakly held presenter into an automatic login.
 */
package com.wellatro.news.api.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.account.R;
import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.replugin.export.ThirdLogin;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.guide.BaseLoginPresent;
import com.wellatro.news.ui.guide.LoginContract;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.HipuAccountUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.RomUtil;
import com.wellatro.news.util.SkinInfoUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;

import java.lang.ref.WeakReference;

/**
 * YiDian的电话号码，邮箱登录的Util类
 */
public class YdNormalLoginUtil {

    /**
     * Country code prepended by getPrefixedMobile and getMobileNumberWithPrefix.
     */
    public static final String MOBILE_PREFIX = "86";

    public static final String REQUEST_POSITION = "startloginfrom";
    /**
     * Computed once when the class loads and used as the corner radius for both button backgrounds
     * in changeButtonBg.
     */
    private static final int RADIUS = DensityUtil.dp2px(5);

    public static final String MOBILE_FAST_LOGIN = "choose_mobile_fast_login_type";
    public static final String USING_LIGHT_LOGIN_REMINDER = "欢迎使用快捷登录方式";
    public static final String KEY_RPWD = "rpwd";

    public static final String KEY_DEVICEID   = "deviceid";
    public static final String KEY_NEED_SHOW_ZIXUN_VIEW = "need_show_zixun_view";
    public static final String KEY_VCODE      = "vcode";
    public static final String KEY_LBS        = "lbs";

    public static final String KEY_OPPO_AUTO_LOGIN = "oppo_auto_login";
    public static final String COOKIE_POSITION = NormalLoginPosition.COOKIE_FRFRESH.position;
    //上一次输入的手机号
    public static final String MOBILE_NUMBER = "lastMobile";
    /**
     * Total countdown length in milliseconds for getCountDownTimer; it is not final, so a new
     * value only affects timers created afterwards.
     */
    public static long RESEND_CODE_WAITING_TIME = 61000;

    public static final String ADD_STRING = " ";
    public static final int LAUNCH_ACTIVITY_TIME_THREAD = 500;

    /**
     * 邮箱登录 以及手机号登录失败的 toast提示
     */
    private static void showMobileFastLoginSuccessError(int errCode, @Nullable String message) {
        // Codes 220, 222 and 223 each map to a fixed captcha string resource and ignore the server
        // message; for every other code the message takes priority.
        switch (errCode) {
            case 220:
                CustomizedToastUtil.showPrompt(R.string.error_mobile_code_wrong, false);
                return;
            case 222:
                CustomizedToastUtil.showPrompt(R.string.error_mobile_code_expired, false);
                return;
            case 223:
                CustomizedToastUtil.showPrompt(R.string.error_mobile_code_forbidden, false);
                return;
            default:
                if (!TextUtils.isEmpty(message)) {
                    CustomizedToastUtil.showPrompt(message, false);
                } else {
                    // Only reached when the message is empty: code 3 shows the network prompt,
                    // code -2 shows nothing, and any other code shows the generic login_failed
                    // text.
                    if (errCode == 3) {
                        CustomizedToastUtil.showNetworkPrompt();
                    } else {
                        // -2 不提示
                        if (errCode != -2) {
                            CustomizedToastUtil.showPrompt(R.string.login_failed, false);
                        }
                    }
                }
                return;
        }
    }

    /**
     * 在重设邮箱密码页面进行重设密码操作后的提示
     */
    public static void showResetEmailPassWordCode(int operationResultCode, @Nullable String toastMessage) {
        // Code 0 is the only success path and the only call that passes true to showPrompt; code
        // 247 always shows its fixed text, even if a server message is present.
        switch (operationResultCode) {
            case 0:
                CustomizedToastUtil.showPrompt(R.string.reset_mobile_password_success, true);
                break;
            case 247:
                CustomizedToastUtil.showPrompt("自媒体账号请使用手机号重置密码", false);
                break;
            default:
                if (!TextUtils.isEmpty(toastMessage)) {
                    CustomizedToastUtil.showPrompt(toastMessage, false);
                } else {
                    if (operationResultCode == 3) {
                        CustomizedToastUtil.showNetworkPrompt();
                    } else {
                        CustomizedToastUtil.showPrompt(R.string.reset_mobile_password_failed, false);
                    }
                }
                break;
        }
    }

    /**
     * 手机号账号登陆时,重新发送过验证码后的提示
     */
    public static void showResendCodeSuccessError(int operationResultCode, @Nullable String toastMessage) {

        // The order matters: 221 and 0 win over any server message, while code 3 only gets the
        // network prompt when the message is empty.
        if (operationResultCode == 221){
            CustomizedToastUtil.showPrompt(R.string.mobile_too_much_send, false);
        } else if (operationResultCode == 0) {
            CustomizedToastUtil.showPrompt(R.string.error_mobile_code_sent, false);
        } else if (!TextUtils.isEmpty(toastMessage)) {
            CustomizedToastUtil.showPrompt(toastMessage, false);
        } else if (operationResultCode == 3) {
            CustomizedToastUtil.showNetworkPrompt(); //提示网络错误
        } else {
            CustomizedToastUtil.showPrompt("获取验证码失败,请稍候重试！", false);
        }
    }

    /**
     * Returns the timer without starting it, so the caller must call start(). Each tick shows
     * whole seconds left through integer division; for example, 59500 ms left shows "59". onFinish
     * restores the resend text, re-enables the button and picks the text colour for the current
     * night mode.
     */
    public static CountDownTimer getCountDownTimer(@NonNull TextView mResendCodeBtn) {

             CountDownTimer countDownTimer = new CountDownTimer(RESEND_CODE_WAITING_TIME, 1000) {
                 @Override
                 public void onTick(long millisUntilFinished) {
                     mResendCodeBtn.setText
                             (ResourceUtil.getString(R.string.mobile_captcha_count_down_txt, Long.toString(millisUntilFinished / 1000)));
                 }

                 @Override
                 public void onFinish() {
                     mResendCodeBtn.setText(ResourceUtil.getString(R.string.resend_code));
                     mResendCodeBtn.setEnabled(true);
                     mResendCodeBtn.setTextColor(ResourceUtil.getColor(
                             NightModeConfig.getInstance().getNightMode() ?
                                     R.color.login_txt_color_nt :
                                     R.color.login_txt_color));
                 }
             };

             return  countDownTimer;
    }
    /**
     * Splits a phone number into groups of 3, 4, 4... joined by str. For "13812345678" with " ",
     * the first group is "138" (count 3), the loop adds "1234" (count 7), then 11 >= 11 stops it
     * and the tail "5678" is appended, giving "138 1234 5678". Because of the >= test, the last
     * group never gets a trailing separator, and a phone of 3 characters or fewer is returned
     * unchanged. An empty phone or separator returns "".
     */
    public static String getPhoneNumberOf344Format(String phone,String str) {
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(str)) {
                StringBuilder sb = new StringBuilder();
                int count = 0;
                int length = count + 3;
                if (length < phone.length()) {
                    sb.append(phone, count, length);
                    sb.append(str);
                    count += 3;
                }
                while (true) {
                    length = count + 4;
                    if (length >= phone.length()) {

                        break;
                    }
                    sb.append(phone, count, length);
                    sb.append(str);
                    count += 4;
                }
                sb.append(phone, count, phone.length());
                return sb.toString();
            } else {
                return "";
            }
    }

    /**
     * 判断手机号是否合法：11位数字，以1开头
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        // Valid means exactly 11 characters, a leading '1', and Character.isDigit true for every
        // character.
        if (!TextUtils.isEmpty(phoneNumber)) {
            int length = phoneNumber.length();
            if (length == 11 && phoneNumber.charAt(0) == '1') {
                for (int i = 0; i < length; i++) {
                    if (!Character.isDigit(phoneNumber.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public static void changeUserInputBackground(View[] userInputLayout, View layout) {
        changeUserInputBackground(userInputLayout,layout,true);
    }


    /**
     * The view equal to layout gets the emphasized box whatever the night mode; every other view
     * gets the night box only when night mode is on and rightId is true, so passing false forces
     * the day box.
     */
    public static void changeUserInputBackground(View[] userInputLayout, View layout,
                                                 boolean rightId) {

        if (userInputLayout==null){
            return;
        }
        for (View mUserInputLayout : userInputLayout) {
            if (layout != null && layout == mUserInputLayout) {
                layout.setBackgroundResource(R.drawable.login_box_emphasized);
            } else {
                mUserInputLayout.setBackgroundResource(NightModeConfig.getInstance().getNightMode() && rightId ? R.drawable.login_box_nt : R.drawable.login_box);
            }
        }
    }

    /**
     * Making the container focusable in touch mode before clearFocus gives focus a place to land
     * instead of leaving the EditText.
     */
    public static void clearEditTextFocus(View userInputLayout, EditText editText) {
        if (userInputLayout == null || editText==null) {
            return;
        }
        userInputLayout.setFocusable(true);
        userInputLayout.setFocusableInTouchMode(true);
        editText.clearFocus();
    }

    /**
     * 根据是否Enable设置button背景
     */
    public static void changeButtonBg(View btn, Boolean enable) {
        if (btn == null) {
            return;
        }
        // The enable flag is unboxed here, so the caller must pass a non-null Boolean.
        btn.setBackground(enable ? SkinInfoUtil.getSelectorSolidBtnBg(RADIUS) : SkinInfoUtil.getShapeSolidSkinThirdBtnBg(RADIUS));
    }

    public static boolean isMobileInputValid(String mobile) {
        //如果手机号不正确
        return isMobileInputValid(mobile, new OnInvalidListener() {
            @Override
            public void onInvalid(String prompt) {
                CustomizedToastUtil.showPrompt(prompt, false);
            }
        });
    }

    /**
     * An empty input gets the "mobile_is_empty" prompt; anything that fails isPhoneNumberValid
     * gets "mobile_wrong". A null listener skips the prompt but still returns false.
     */
    public static boolean isMobileInputValid(String mobile, OnInvalidListener l) {
        if (TextUtils.isEmpty(mobile)) {
            if (l != null) {
                l.onInvalid(ResourceUtil.getString(R.string.mobile_is_empty));
            }
            return false;
        } else if (!isPhoneNumberValid(mobile)) {
            if (l != null) {
                l.onInvalid(ResourceUtil.getString(R.string.mobile_wrong));
            }
            return false;
        }
        return true;
    }

    /**
     * Only emptiness and a minimum length of 4 are checked; longer or non-digit captchas pass.
     */
    public static boolean isMobileCaptchaValid(String mobileCaptcha, OnInvalidListener l) {
        if (TextUtils.isEmpty(mobileCaptcha)) {
            if (l != null) {
                l.onInvalid(ResourceUtil.getString(R.string.code_is_empty));
            }
            return false;
        } else if (mobileCaptcha.length() < 4) {
            if (l != null) {
                l.onInvalid(ResourceUtil.getString(R.string.code_length_wrong));
            }
            return false;
        }
        return true;
    }

    public static boolean isMobileCaptchaValid(String mobileCaptcha) {
        return isMobileCaptchaValid(mobileCaptcha, new OnInvalidListener() {
            @Override
            public void onInvalid(String prompt) {
                CustomizedToastUtil.showPrompt(prompt, false);
            }
        });
    }

    public interface OnInvalidListener {
        void onInvalid(String prompt);
    }

    /**
     * Any string containing "@" is accepted as an email without further checks; otherwise it must
     * pass isPhoneNumberValid, and the failure prompt is the mobile one.
     */
    public static boolean isAccountInputValid(String account, OnInvalidListener l) {
        if (TextUtils.isEmpty(account)) {
            if (l != null) {
                l.onInvalid(ResourceUtil.getString(R.string.account_is_empty));
            }
            return false;
        } else if (!account.contains("@") && !isPhoneNumberValid(account)) {
            if (l != null) {
                l.onInvalid(ResourceUtil.getString(R.string.mobile_wrong));
            }
            return false;
        }
        return true;
    }

    public static boolean isPassWordInputValid(String passWord, OnInvalidListener l) {
        if (TextUtils.isEmpty(passWord)) {
            if (l != null) {
                l.onInvalid(ResourceUtil.getString(R.string.password_is_empty));
            }
            return false;
        }
        return true;
    }

    /**
     * From an Activity the result comes back through the request code, and nothing starts if the
     * activity is finishing. From any other Context the request code is unused and
     * FLAG_ACTIVITY_NEW_TASK is added, because Android requires a new task when starting an
     * activity outside an Activity context.
     */
    public static void launchLoginActivity(Context cxt, Intent intent, int request) {

        if (cxt instanceof Activity) {
            Activity activity = ((Activity) cxt);
            if (activity.isFinishing()) {
                return;
            }
            activity.startActivityForResult(intent, request);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cxt.startActivity(intent);
        }
    }

    public static String getPrefixedMobile(String mobile) {
        return MOBILE_PREFIX + mobile;
    }

    public static void updateClearButton(int length, View clearBtn) {
        if (clearBtn == null) {
            return;
        }
        clearBtn.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Unlike getPrefixedMobile, this does not add the prefix twice: "13812345678" becomes
     * "8613812345678", while any input already starting with "86" is returned as is. An empty
     * input returns "".
     */
    public static String getMobileNumberWithPrefix(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        if (number.startsWith(MOBILE_PREFIX)) {
            return number;
        } else {
            return MOBILE_PREFIX + number;
        }
    }

    public static void showLoginFailedToast(LoginResponse lr) {
        if (lr == null) {
            return;
        }
        int errCode = lr.getErrcode();
        // Password logins map code 30 and code 31 to fixed texts and every other code to a generic
        // failure text, ignoring the server message; other logins go through the code-based toast
        // helper.
        if (lr.isPasswordLogin()) {
            CustomizedToastUtil.showPrompt(errCode == 30 ? "用户名错误，请重新输入" : errCode == 31 ? "密码错误，请重新输入" : "登录失败，请稍后重试", false);
        } else {
            showMobileFastLoginSuccessError(errCode, lr.getMessage());
        }
    }

    /**
     * Holds the presenter only through a WeakReference, so a pending check does not keep the
     * presenter alive after its screen is gone.
     */
    public static class oppoAutoLoginAsyncTask {
        private final WeakReference<LoginContract.Presenter> loginPresenter;

        public oppoAutoLoginAsyncTask(LoginContract.Presenter presenter){
            this.loginPresenter = new WeakReference<>(presenter);
        }

        /**
         * 在子线程中检查oppo快速登录状态，成功后在回调中发起登录
         */
        public void execute(){
            ThreadUtils.exec(new ThreadUtils.Provider<Boolean>() {
                @Override
                public Boolean provide() {
                    // Evaluated left to right: the plugin and login-status queries only run when
                    // the ROM check passes and, for the status query, when the plugin is
                    // installed.
                    return RomUtil.isOppo() && RePlugin.isPluginInstalled("oppoplug")
                            && (ThirdLogin.getLoginStatus(10, null) != 0);
                }
            }, new ThreadUtils.Consumer<Boolean>() {
                @Override
                public void consume(Boolean isSuc) {
                    // A report is submitted for every result, true or false, before any login
                    // decision.
                    new Report.Builder(3276)
                            .extraParams("loginResult",isSuc.booleanValue())
                            .submit();
                    // isSuc is unboxed here. The forbid flag is set before the presenter is
                    // fetched, so it is stored even when the presenter has already been collected
                    // and no login follows.
                    if (isSuc && HipuAccountUtil.allowOppoAutoLogin()){
                        GlobalConfig.getInstance().setForbidOppoAutoLogin();
                        LoginContract.Presenter present = loginPresenter.get();
                        if (present == null){
                            return ;
                        }

                        //更换present中的view
                        present.setPresenterView(null);
                        // Only BaseLoginPresent carries a request position; other presenter types
                        // log in without one.
                        if (present instanceof BaseLoginPresent){
                            ((BaseLoginPresent) present).setRequestPosition(NormalLoginPosition.OPPO_AUTO_LOGIN.getPosition());
                        }
                        //登录
                        present.onSpecialLogin(new LoginRequest.Builder()
                                .isAutoLogin(true)
                                .build());
                    }
                }
            });

        }
    }
}
