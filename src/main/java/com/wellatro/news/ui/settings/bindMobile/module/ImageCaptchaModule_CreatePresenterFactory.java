/*
 * Produces image-captcha presenters from an ImageCaptchaModule. get() and provideInstance both end
 * in proxyCreatePresenter, which calls the module's createPresenter and rejects a null result with
 * a NullPointerException carrying a fixed message. The module's createPresenter constructs a
 * presenter each time, so each call through any of these paths returns a new instance. create()
 * only wraps the module; no presenter exists until get() is called.
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import com.wellatro.news.ui.settings.bindMobile.presenter.ImageCaptchaContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageCaptchaModule_CreatePresenterFactory implements Factory<ImageCaptchaContract.IImageCaptchaPresenter> {
    private final ImageCaptchaModule module;

    public ImageCaptchaModule_CreatePresenterFactory(ImageCaptchaModule imageCaptchaModule) {
        this.module = imageCaptchaModule;
    }

    @Override
    public ImageCaptchaContract.IImageCaptchaPresenter get() {
        return provideInstance(this.module);
    }

    public static ImageCaptchaContract.IImageCaptchaPresenter provideInstance(ImageCaptchaModule imageCaptchaModule) {
        return proxyCreatePresenter(imageCaptchaModule);
    }

    public static ImageCaptchaModule_CreatePresenterFactory create(ImageCaptchaModule imageCaptchaModule) {
        return new ImageCaptchaModule_CreatePresenterFactory(imageCaptchaModule);
    }

    /**
     * A null module fails with NullPointerException at the createPresenter call, before the null
     * check on the result is reached.
     */
    public static ImageCaptchaContract.IImageCaptchaPresenter proxyCreatePresenter(ImageCaptchaModule imageCaptchaModule) {
        return Preconditions.checkNotNull(imageCaptchaModule.createPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
