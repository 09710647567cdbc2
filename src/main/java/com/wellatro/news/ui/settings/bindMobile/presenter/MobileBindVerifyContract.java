/*
 * Links confirming a phone binding to its presenter. The presenter checks the input, reports bad
 * input as a hint string, and returns the result through bindMobileVerifyFinish, or through
 * bindMobileVerify246Error for code 246 on the JGBindMobileVerify path.
 */
package com.wellatro.news.ui.settings.bindMobile.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.wellatro.infrastructure.presentation.BasePresenter;
import com.wellatro.news.ui.settings.bindMobile.Bean.MobileBindVerifyResponse;

/**
 * 手机号码后续认证
 */

public interface MobileBindVerifyContract {
    interface MobileBindVerifyView{
        Context context();
        void bindMobileVerifyStart();
        void bindMobileInvalidInput(String hint);
        void bindMobileVerifyFinish(MobileBindVerifyResponse response);

        void bindMobileVerify246Error(MobileBindVerifyResponse response);
    }

    interface IMobileBindVerifyPresenter extends BasePresenter{
        void bindMobileVerify(String mobileNumber, String mobileCaptcha, String imageCaptcha);
        /**
         * MobileBindVerifyPresenter rejects an empty password or one shorter than 6 characters.
         */
        void bindMobileVerify(String mobileNumber, String mobileCaptcha, @NonNull String password, String imageCaptcha);
        /**
         * Sends content and the confirm flag to a separate verification endpoint instead of a
         * number and code.
         */
        void JGBindMobileVerify(String content, boolean userconfirm);
    }
}
