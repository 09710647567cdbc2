/*
 * Checks phone-number and image-captcha input, then asks the account API to send an SMS code,
 * either to bind a first number or to replace a current number with a new one. Both
 * getMobileCaptcha overloads share one in-progress flag, so a second request is ignored until
 * GetMobileCaptchaCallback or destroy clears it. Input errors reach the view through
 * onInvalidListener. Network results come back on the main thread as a MobileCaptchaResponse, and
 * one error code is sent to a separate view method. Every view call is null-checked because
 * destroy drops the view while a request may still be pending.
 */
package com.wellatro.news.ui.settings.bindMobile.presenter;

import android.text.TextUtils;

import com.wellatro.account.R;
import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.request.SendCodeWhenBindMobileRequest;
import com.wellatro.account.api.request.SendCodeWhenReBindMobileRequest;
import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.NetworkExceptionHelper;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.settings.bindMobile.Bean.MobileCaptchaResponse;
import com.wellatro.news.ui.settings.bindMobile.BindMobileUtils;
import com.wellatro.news.util.ResourceUtil;

/**
 * Purpose: 控制器
 */
public class MobileCaptchaPresenter implements MobileCaptChaContract.IMobileCaptchaPresenter {

    /**
     * Prompt user input format error when entering mobile phone number or verification code.提示用户输入手机号或验证码格式错误
     */
    private final BindMobileUtils.OnInvalidListener onInvalidListener = new BindMobileUtils.OnInvalidListener() {
        @Override
        public void onInvalid(String message) {
            // After destroy the view is null, so a late validation message is dropped instead of
            // crashing.
            if (mobileBindView != null) {
                mobileBindView.getMobileCaptchaInvalidInput(message);
            }
        }
    };

    private MobileCaptChaContract.MobileCaptchaView mobileBindView;
    private final String requestPosition;
    //Whether in progress 是否在获取验证码过程中
    private boolean inGetMobileCaptchaProgress;

    public MobileCaptchaPresenter(MobileCaptChaContract.MobileCaptchaView mobileBindView, String from) {
        this.mobileBindView = mobileBindView;
        // A null or empty from is replaced with the UNKNOW position's value.
        requestPosition = TextUtils.isEmpty(from) ? NormalLoginPosition.UNKNOW
                .position : from;
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        // Clearing the flag lets a later call start a request even if the old one never reports
        // back; a pending callback still runs but finds no view.
        mobileBindView = null;
        inGetMobileCaptchaProgress = false;
    }

    @Override
    public void getMobileCaptcha(String mobileNumber, String imageCaptcha, boolean userConfirm) {
        // Ignores the call while an earlier request is pending, so repeated taps send one SMS
        // request; only GetMobileCaptchaCallback or destroy resets the flag.
        if (inGetMobileCaptchaProgress) {
            return;
        }

        // A true result ends the call before anything is sent; the empty label is used because
        // this form has one number, while the rebind overload passes a different label for each of
        // its two numbers.
        if (BindMobileUtils.readMobileInvalid(mobileNumber, "", onInvalidListener)) {
            return;
        }

        if (TextUtils.isEmpty(imageCaptcha)) {
            onInvalidListener.onInvalid("验证码不可为空");
            return;
        }

        // Validation failures return above, so the view is told a request is starting only when
        // one is really sent.
        if (mobileBindView != null) {
            mobileBindView.getMobileCaptchaStart();
        }
        inGetMobileCaptchaProgress = true;
        // The number is sent in prefixed form; userConfirm goes both into the request and into the
        // callback, so the success response can hand it back to the view.
        SendCodeWhenBindMobileRequest sendCodeWhenBindMobileRequest = new SendCodeWhenBindMobileRequest(YdNormalLoginUtil.getMobileNumberWithPrefix(mobileNumber), imageCaptcha, userConfirm);

        // The second argument is true in every non-debug build. The composed transformer moves
        // observation to the main thread and adds default retries, so the callback can touch the
        // view directly.
        ApiGenerator.createApi(AccountApi.class).sendCodeWhenBindMobile(sendCodeWhenBindMobileRequest, !CommonModule.isDebugBuild())
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(mobileBindView))
                .subscribe(new GetMobileCaptchaCallback(userConfirm));

    }

    @Override
    public void getMobileCaptcha(String oldMobileNumber, String newMobileNumber, String imageCaptcha, boolean userConfirm) {
        if (inGetMobileCaptchaProgress) {
            return;
        }
        // Each number is checked separately and the first failure ends the call, so the user sees
        // at most one message per attempt.
        if (BindMobileUtils.readMobileInvalid(oldMobileNumber, "当前", onInvalidListener)) {
            return;
        }
        if (BindMobileUtils.readMobileInvalid(newMobileNumber, "新", onInvalidListener)) {
            return;
        }

        // 两个手机号相同时提示错误
        oldMobileNumber = YdNormalLoginUtil.getMobileNumberWithPrefix(oldMobileNumber);
        // Both numbers are compared in prefixed form, which is also the form the request carries.
        newMobileNumber = YdNormalLoginUtil.getMobileNumberWithPrefix(newMobileNumber);

        if (TextUtils.equals(oldMobileNumber, newMobileNumber)) {
            onInvalidListener.onInvalid(ResourceUtil.getString(R.string.mobile_is_equal));
            return;
        }

        // The captcha is checked only after both numbers pass and differ, so number errors are
        // reported before an empty captcha.
        if (TextUtils.isEmpty(imageCaptcha)) {
            onInvalidListener.onInvalid("验证码不可为空");
            return;
        }

        if (mobileBindView != null) {
            mobileBindView.getMobileCaptchaStart();
        }
        inGetMobileCaptchaProgress = true;
        SendCodeWhenReBindMobileRequest sendCodeWhenReBindMobileRequest = new SendCodeWhenReBindMobileRequest(oldMobileNumber, newMobileNumber, imageCaptcha, userConfirm);

        ApiGenerator.createApi(AccountApi.class).sendCodeWhenReBindMobile(sendCodeWhenReBindMobileRequest, !CommonModule.isDebugBuild())
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(mobileBindView))
                .subscribe(new GetMobileCaptchaCallback(userConfirm));
    }


    /**
     * Receives the outcome of either send request. Both paths clear the in-progress flag before
     * they notify the view, so the view may start a new request from inside its callback.
     */
    private class GetMobileCaptchaCallback extends ApiListenerWrapper<EmptyBean> {

        private final boolean userConfirm;

        GetMobileCaptchaCallback(boolean userConfirm) {
            this.userConfirm = userConfirm;
        }

        @Override
        public void onSuccess(EmptyBean emptyBean) {
            // Errcode 0 marks success, and userConfirm is copied from the request so the view
            // knows which confirmation state produced this code.
            MobileCaptchaResponse mobileCaptchaResponse = new MobileCaptchaResponse.Builder().errcode(0).userConfirm(userConfirm).build();
            inGetMobileCaptchaProgress = false;
            if (mobileBindView != null) {
                mobileBindView.getMobileCaptchaFinish(mobileCaptchaResponse);
            }
        }

        @Override
        public void onFail(Throwable e) {
            inGetMobileCaptchaProgress = false;
            // The failure response carries the extracted code and the exception message but not
            // userConfirm.
            int errorCode = NetworkExceptionHelper.getErrorCode(e);
            MobileCaptchaResponse mobileCaptchaResponse = new MobileCaptchaResponse.Builder().errcode(errorCode).message(e.getMessage()).build();
            // 246：手机号已绑定其他账号
            if (errorCode == 246) {
                if (mobileBindView != null) {
                    mobileBindView.getMobileCaptchaBindOtherAccount(mobileCaptchaResponse);
                }
                return;
            }

            // Every other code goes to the same finish callback used on success, so the view tells
            // them apart by errcode.
            if (mobileBindView != null) {
                mobileBindView.getMobileCaptchaFinish(mobileCaptchaResponse);
            }

        }
    }
}
