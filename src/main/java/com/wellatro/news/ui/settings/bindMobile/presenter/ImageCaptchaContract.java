/*
 * Connects an image captcha view with its presenter. The view is told when a refresh starts and
 * then receives a response holding an error code and, on success, the image URL.
 */
package com.wellatro.news.ui.settings.bindMobile.presenter;

import android.content.Context;

import com.wellatro.infrastructure.presentation.BasePresenter;
import com.wellatro.news.ui.settings.bindMobile.Bean.ImageCaptchaResponse;

/**
 * 图片验证码
 */

public interface ImageCaptchaContract {
    interface ImageCaptchaView{
        Context context();
        void refreshImageCaptchaStart();
        void refreshImageCaptchaFinish(ImageCaptchaResponse response);
    }

    interface IImageCaptchaPresenter extends BasePresenter{
        void OnRefreshImageCaptcha();
    }
}
