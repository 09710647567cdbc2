/*
 * Stores the image-captcha view given to its constructor and exposes it through provideView.
 * createPresenter wraps that same view in a new ImageCaptchaPresenter on every call. The view is
 * fixed at construction and not null-checked here, so all presenters from one module share one
 * view.
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import com.wellatro.news.ui.settings.bindMobile.presenter.ImageCaptchaContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.ImageCaptchaPresenter;

import dagger.Provides;

@dagger.Module
public class ImageCaptchaModule {
    private final ImageCaptchaContract.ImageCaptchaView imageCaptchaView;

    public ImageCaptchaModule(ImageCaptchaContract.ImageCaptchaView imageCaptchaView) {
        this.imageCaptchaView = imageCaptchaView;
    }

    @Provides
    public ImageCaptchaContract.ImageCaptchaView provideView() {
        return this.imageCaptchaView;
    }

    @Provides
    public ImageCaptchaContract.IImageCaptchaPresenter createPresenter() {
        return new ImageCaptchaPresenter(this.imageCaptchaView);
    }
}
