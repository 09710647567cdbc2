/*
 * Handles the final step of binding a new number: it sends and checks the SMS code for the new
 * number. Arguments supply the old number, the new number and the image captcha from the previous
 * step. queryCaptcha resends the rebind code request with readyToChange always true and reports
 * only through prompts. done checks the entered code and verifies it against the "86"-prefixed new
 * number. On success it shows a coin or success prompt and a bind-success prompt, then tells the
 * fragment to finish; on failure it maps error codes to prompts.
 */
package com.wellatro.news.ui.settings.wemedialogin.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.wellatro.account.R;
import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.request.SendCodeWhenReBindMobileRequest;
import com.wellatro.account.api.request.VerifyCodeWhenBindMobileRequest;
import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.NetworkExceptionHelper;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.profile.data.CoinItem;
import com.wellatro.news.ui.settings.wemedialogin.fragment.NewMobileStep2Fragment;
import com.wellatro.news.util.CustomizedToastUtil;

import org.json.JSONObject;

public class NewMobileStep2Presenter {
    private final NewMobileStep2Fragment fragment;
    private boolean inLoginProgress;
    private String oldPhone;
    private String newPhone;
    private String imageCaptcha;

    /**
     * Without an arguments bundle, all three values stay null.
     */
    public NewMobileStep2Presenter(NewMobileStep2Fragment fragment) {
        this.fragment = fragment;
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            return;
        }
        oldPhone = bundle.getString("old_phone");
        newPhone = bundle.getString("new_phone");
        imageCaptcha = bundle.getString("image_captcha");
    }

    public String getNewPhone() {
        return newPhone;
    }

    public boolean isInLoginProgress() {
        return inLoginProgress;
    }

    /**
     * The fragment is never called back from here, so a countdown or button state on the fragment
     * side is not reset by a failure.
     */
    public void queryCaptcha() {
        SendCodeWhenReBindMobileRequest request =
                new SendCodeWhenReBindMobileRequest("86" + oldPhone,
                        "86" + newPhone, imageCaptcha, true);
        ApiGenerator.createApi(AccountApi.class)
                .sendCodeWhenReBindMobile(request, !CommonModule.isDebugBuild())
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(fragment))
                .subscribe(new ApiListenerWrapper<EmptyBean>() {
                    public void onSuccess(EmptyBean emptyBean) {
                        YdNormalLoginUtil.showResendCodeSuccessError(0, "");
                    }

                    public void onFail(Throwable ex) {
                        int errorCode = NetworkExceptionHelper.getErrorCode(ex);
                        YdNormalLoginUtil.showResendCodeSuccessError(errorCode, ex.getMessage());
                    }
                });
    }

    /**
     * Returns true only when the verify request is sent. For example, "123" shows the length
     * prompt and returns false, while "1234" is sent.
     */
    public boolean done(String captcha) {
        if (TextUtils.isEmpty(captcha)) {
            CustomizedToastUtil.showPrompt(R.string.code_is_empty, false);
        } else if (captcha.length() < 4) {
            CustomizedToastUtil.showPrompt(R.string.code_length_wrong, false);
        } else {
            inLoginProgress = true;
            // Only the new number and the code are filled in; the last two request fields are
            // null.
            VerifyCodeWhenBindMobileRequest request = new VerifyCodeWhenBindMobileRequest("86" + newPhone,
                    captcha, null, null);
            ApiGenerator.createApi(AccountApi.class)
                    .verifyCodeWhenBindMobile(request,
                            !CommonModule.isDebugBuild())
                    .compose(ApiDispatcher.
                            applyObserveOnMainThreadWithDefaultRetry(fragment))
                    .subscribe(new ApiListenerWrapper<JSONObject>() {
                        public void onSuccess(JSONObject jsonObject) {
                            // Starting from EMPTY_ITEM covers a null response; otherwise the item
                            // is parsed from the "info" object. A coin prompt appears only when
                            // coinflag is set and coinNum is above zero, so coinNum 0 gives the
                            // plain success prompt.
                            CoinItem coinItem = CoinItem.EMPTY_ITEM;
                            if (jsonObject != null) {
                                coinItem = CoinItem.fromJSON(jsonObject.optJSONObject("info"));
                            }
                            if (coinItem.coinflag && coinItem.coinNum > 0) {
                                CustomizedToastUtil.showMobileBindCoinToast(coinItem.coinNum);
                            } else {
                                CustomizedToastUtil.showPrompt(R.string.mobile_bind_success, true);
                            }
                            // Shown after either branch above, so a success always produces two
                            // prompts.
                            CustomizedToastUtil.showPrompt(R.string.bind_success, true);

                            fragment.updateLoginProgressState(false);
                            fragment.goDone();
                        }

                        public void onFail(Throwable ex) {
                            int errorCode = NetworkExceptionHelper.getErrorCode(ex);
                            inLoginProgress = false;
                            fragment.updateLoginProgressState(false);
                            String message;
                            // Code 21 gets a fixed message. Code 3 shows the network prompt and
                            // returns before the generic prompt. Any other code uses the exception
                            // message, or the fixed message when that is empty.
                            if(errorCode == 21) {
                                message = "绑定失败，请稍后重试";
                            } else if(errorCode == 3) {
                                CustomizedToastUtil.showNetworkPrompt();
                                return;
                            } else {
                                message = !TextUtils.isEmpty(ex.getMessage()) ? ex.getMessage() : "绑定失败，请稍后重试";
                            }
                            CustomizedToastUtil.showPrompt(message, false);
                        }
                    });
            return true;
        }
        return false;
    }
}
