/*
 * Checks that a typed phone number ends with the four digits passed in by the launching intent,
 * then hands captcha requests and fast mobile login to an inner LoginPresenter. Both entry points
 * strip spaces, validate the number and prefix it with "86" before delegating, keeping the
 * prefixed form in phoneNumber. Results come back through a weakly held observer. That observer
 * clears the inLoginProgress flag set by login and, on success, finishes the activity with
 * RESULT_OK.
 */
package com.wellatro.news.ui.settings.wemedialogin.presenter;

import android.app.Activity;

import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.ui.guide.BaseLoginPresent;
import com.wellatro.news.ui.guide.LoginContract;
import com.wellatro.news.ui.guide.LoginPresenter;
import com.wellatro.news.ui.settings.wemedialogin.activity.WeMediaMobileVerifyActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.ReportProxy;

import java.lang.ref.WeakReference;

public class WeMediaMobileVerifyPresenter {

    /**
     * Receives every delegated request; its results reach this class only through the observer
     * registered in the constructor.
     */
    private final BaseLoginPresent innerPresenter;

    private final WeMediaMobileVerifyActivity activity;
    /**
     * Read once from the launching intent's "message" extra, and every accepted number must end
     * with it: a typed "138 0000 1234" passes when it is "1234".
     */
    private final String last4Num;

    private String phoneNumber;
    /**
     * Set by login and cleared only by the observer's login callbacks; while it is true,
     * getMobileCaptcha refuses to request a new code.
     */
    private boolean inLoginProgress;

    public WeMediaMobileVerifyPresenter(final WeMediaMobileVerifyActivity activity,
                                        LoginContract.View loginView) {
        this.activity = activity;
        this.innerPresenter = new LoginPresenter(activity, loginView, null);
        this.innerPresenter.setPresenterObserver(new MyPresenterObserver(this));
        this.last4Num = activity.getIntent().getStringExtra("message");
    }

    public String getLast4Num() {
        return (last4Num);
    }

    public boolean isInLoginProgress() {
        return (inLoginProgress);
    }

    /**
     * Returns true only when a captcha request was handed on. An invalid number returns false
     * silently, while a valid number with the wrong last four digits also shows a prompt.
     */
    public boolean getMobileCaptcha(String phoneNumber) {
        if (!inLoginProgress) {
            phoneNumber = phoneNumber.replaceAll(" ", "");
            if (YdNormalLoginUtil.isMobileInputValid(phoneNumber)) {
                if (phoneNumber.endsWith(last4Num)) {
                    String eventKey = "getMobileCaptcha";
                    ReportProxy.logEvent(activity, eventKey);
                    // The delegated number carries the "86" prefix, so "13800001234" is sent on as
                    // "8613800001234".
                    this.phoneNumber = "86" + phoneNumber;
                    innerPresenter.onGetMobileCaptcha(null, this.phoneNumber);
                    return (true);
                } else {
                    CustomizedToastUtil.showPrompt("手机号错误，请重新输入", false);
                }
            }
        }
        return false;
    }

    /**
     * Unlike getMobileCaptcha, this does not check inLoginProgress. It needs both a valid number
     * and a valid captcha, and it marks the login as running before delegating; the flag stays set
     * until a login callback clears it.
     */
    public boolean login(String phoneNumber, String captcha) {
        phoneNumber = phoneNumber.replaceAll(" ", "");
        if (YdNormalLoginUtil.isMobileInputValid(phoneNumber) &&
                YdNormalLoginUtil.isMobileCaptchaValid(captcha)) {
            if (phoneNumber.endsWith(last4Num)) {
                inLoginProgress = true;
                this.phoneNumber = "86" + phoneNumber;
                String eventKey = "fast_mobile_login";
                ReportProxy.reportLoginEvent(activity, eventKey,
                        WeMediaMobileVerifyPresenter.class.getSimpleName());
                innerPresenter.onMobileFastLogin(this.phoneNumber, captcha);
                return (true);
            } else {
                CustomizedToastUtil.showPrompt("手机号错误，请重新输入", false);
            }
        }
        return false;
    }

    private static final class MyPresenterObserver implements BaseLoginPresent.PresenterObserver {

        /**
         * Weak, so the observer held by the inner presenter does not keep this presenter
         * reachable; callbacks that arrive after it is collected are dropped.
         */
        private final WeakReference<WeMediaMobileVerifyPresenter> presenterRef;

        private MyPresenterObserver(WeMediaMobileVerifyPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onGetCaptchaSuccess(int errorCode, String message) {
            YdNormalLoginUtil.showResendCodeSuccessError(errorCode, message);
        }

        @Override
        public void onGetCaptchaFail(int errorCode, String message) {
            YdNormalLoginUtil.showResendCodeSuccessError(errorCode, message);
        }

        @Override
        public void onMobileFastLoginSuccess(int errorCode, String message) {
            final WeMediaMobileVerifyPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }

            // Clears the flag and the activity's progress state before finishing, so RESULT_OK is
            // set on an activity that is no longer marked as busy.
            presenter.inLoginProgress = false;
            presenter.activity.updateLoginProgressState(false);
            presenter.activity.setResult(Activity.RESULT_OK);
            presenter.activity.finish();
        }

        @Override
        public void onMobileFastLoginFail(int errorCode, String message) {
            final WeMediaMobileVerifyPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }

            presenter.inLoginProgress = false;
            presenter.activity.updateLoginProgressState(false);
        }
    }
}
