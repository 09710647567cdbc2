/*
 * Exposes ImageCaptchaModule.provideView through the Factory interface and static helpers. get()
 * and provideInstance both route to proxyProvideView, which returns the module's stored view.
 * Unlike the presenter factory, every call returns the same view object held by the module.
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import com.wellatro.news.ui.settings.bindMobile.presenter.ImageCaptchaContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageCaptchaModule_ProvideViewFactory implements Factory<ImageCaptchaContract.ImageCaptchaView> {
    private final ImageCaptchaModule module;

    public ImageCaptchaModule_ProvideViewFactory(ImageCaptchaModule imageCaptchaModule) {
        this.module = imageCaptchaModule;
    }

    @Override
    public ImageCaptchaContract.ImageCaptchaView get() {
        return provideInstance(this.module);
    }

    public static ImageCaptchaContract.ImageCaptchaView provideInstance(ImageCaptchaModule imageCaptchaModule) {
        return proxyProvideView(imageCaptchaModule);
    }

    public static ImageCaptchaModule_ProvideViewFactory create(ImageCaptchaModule imageCaptchaModule) {
        return new ImageCaptchaModule_ProvideViewFactory(imageCaptchaModule);
    }

    /**
     * The module's constructor accepts null, so a module built with a null view fails here with
     * NullPointerException rather than when it was created.
     */
    public static ImageCaptchaContract.ImageCaptchaView proxyProvideView(ImageCaptchaModule imageCaptchaModule) {
        return Preconditions.checkNotNull(imageCaptchaModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
