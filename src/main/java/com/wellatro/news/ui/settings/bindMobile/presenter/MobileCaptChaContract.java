/*
 * Connects requesting an SMS code for a phone number to its presenter. The view receives an input
 * hint, a start signal and a result, plus a separate callback when the number is bound to another
 * account.
 */
package com.wellatro.news.ui.settings.bindMobile.presenter;

import com.wellatro.infrastructure.presentation.BasePresenter;
import com.wellatro.news.ui.settings.bindMobile.Bean.MobileCaptchaResponse;

/**
 * 获取手机号码验证码
 */

public interface MobileCaptChaContract {
    interface MobileCaptchaView{
        void getMobileCaptchaInvalidInput(String hint);
        void getMobileCaptchaStart();

        void getMobileCaptchaFinish(MobileCaptchaResponse response);

        void getMobileCaptchaBindOtherAccount(MobileCaptchaResponse mobileCaptchaResponse);
    }

    interface IMobileCaptchaPresenter extends BasePresenter{
        /**
         * Adds an image token to the image captcha text. Both forms carry a user confirmation
         * flag.
         */
        void getMobileCaptcha(String mobileNumber, String imageCaptcha, String imageToken, boolean userConfirm);
        void getMobileCaptcha(String mobileNumber, String imageCaptcha, boolean userConfirm);
    }
}
