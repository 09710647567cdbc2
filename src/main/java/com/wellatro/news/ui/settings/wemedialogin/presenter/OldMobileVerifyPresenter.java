/*
 * Verifies the account's current phone number in two calls from OldMobileVerifyFragment:
 * getMobileCaptcha sends an SMS code to the old number, and next checks the entered code. Both
 * strip spaces, validate, add an "86" prefix and send a request on the main-thread dispatcher. A
 * failed send makes the fragment reset its countdown. Verification sets an in-progress flag, which
 * blocks new code requests and is cleared before the fragment is updated in either outcome.
 */
package com.wellatro.news.ui.settings.wemedialogin.presenter;

import android.text.TextUtils;

import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.request.SendCodeWithOldMobileWhenReBindMobileRequest;
import com.wellatro.account.api.request.VerifyCodeWithOldMobileWhenBindMobileRequest;
import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.NetworkExceptionHelper;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.ui.settings.wemedialogin.fragment.OldMobileVerifyFragment;
import com.wellatro.news.util.CustomizedToastUtil;

public class OldMobileVerifyPresenter {
    private final OldMobileVerifyFragment fragment;
    private boolean inLoginProgress;
    /**
     * Holds the most recent "86"-prefixed number used by either request; each call overwrites it.
     */
    private String phoneNumber;

    public OldMobileVerifyPresenter(OldMobileVerifyFragment fragment) {
        this.fragment = fragment;
    }

    public boolean isInLoginProgress() {
        return inLoginProgress;
    }

    /**
     * Returns false while verification is in flight or the number is invalid, and true once the
     * send request is made. For example, "138 0013 8000" becomes "13800138000" and is sent as
     * "8613800138000".
     */
    public boolean getMobileCaptcha(String number) {
        if (inLoginProgress) {
            return false;
        }
        // Only spaces are removed; other separators reach the validity check unchanged.
        number = number.replaceAll(" ", "");
        if (YdNormalLoginUtil.isMobileInputValid(number)) {
            phoneNumber = "86" + number;
            SendCodeWithOldMobileWhenReBindMobileRequest request = new SendCodeWithOldMobileWhenReBindMobileRequest(phoneNumber);
            ApiGenerator.createApi(AccountApi.class)
                    .sendCodeWithOldMobileWhenReBindMobile(request,
                            !CommonModule.isDebugBuild())
                    .compose(ApiDispatcher.
                            applyObserveOnMainThreadWithDefaultRetry(fragment))
                    .subscribe(new ApiListenerWrapper<EmptyBean>() {
                        public void onSuccess(EmptyBean emptyBean) {
                            YdNormalLoginUtil.showResendCodeSuccessError(0, "");
                        }

                        public void onFail(Throwable ex) {
                            // The fragment cancels its countdown and re-enables the button before
                            // the error prompt is shown.
                            fragment.onGetCaptchaFailed();
                            int errorCode = NetworkExceptionHelper.getErrorCode(ex);
                            YdNormalLoginUtil.showResendCodeSuccessError(errorCode, ex.getMessage());
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * Unlike getMobileCaptcha, this does not check inLoginProgress; during progress the fragment
     * keeps Next disabled.
     */
    public boolean next(String phoneNumber, String captcha) {
        String phone = phoneNumber.replaceAll(" ", "");
        String code = captcha;
        if (YdNormalLoginUtil.isMobileInputValid(phone) &&
                YdNormalLoginUtil.isMobileCaptchaValid(code)) {
            inLoginProgress = true;
            this.phoneNumber = "86" + phone;
            VerifyCodeWithOldMobileWhenBindMobileRequest request = new VerifyCodeWithOldMobileWhenBindMobileRequest(this.phoneNumber,
                    captcha);
            ApiGenerator.createApi(AccountApi.class)
                    .verifyCodeWithOldMobileWhenReBindMobile(request,
                            !CommonModule.isDebugBuild())
                    .compose(ApiDispatcher.
                            applyObserveOnMainThreadWithDefaultRetry(fragment))
                    .subscribe(new ApiListenerWrapper<EmptyBean>() {
                        public void onSuccess(EmptyBean emptyBean) {
                            // Cleared before updateLoginProgressState(false), because that calls
                            // updateLoginState, which returns early while the flag is set.
                            inLoginProgress = false;
                            fragment.updateLoginProgressState(false);
                            fragment.goNextStep();
                        }

                        public void onFail(Throwable ex) {
                            inLoginProgress = false;
                            fragment.updateLoginProgressState(false);
                            // Uses the exception message, or a fixed fallback when the message is
                            // empty.
                            CustomizedToastUtil.showPrompt(!TextUtils.isEmpty(ex.getMessage()) ? ex.getMessage()
                                    : "验证失败", false);
                        }
                    });
            return true;
        }
        return false;
    }
}
