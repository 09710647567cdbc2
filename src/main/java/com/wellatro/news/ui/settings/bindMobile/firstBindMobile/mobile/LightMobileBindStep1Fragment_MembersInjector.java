/*
 * Assigns the two presenter fields of a LightMobileBindStep1Fragment from the providers held by
 * this object. injectMembers asks each provider for a value on every call and hands it to a static
 * helper that writes the fragment's package-visible field directly, so those fields must stay
 * non-private and in this package. The static helpers can also be called alone to set one
 * presenter on a given instance.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile;

import com.wellatro.news.ui.settings.bindMobile.presenter.ImageCaptchaContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptChaContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LightMobileBindStep1Fragment_MembersInjector implements MembersInjector<LightMobileBindStep1Fragment> {
    private final Provider<ImageCaptchaContract.IImageCaptchaPresenter> imageCaptchaPresenterProvider;
    private final Provider<MobileCaptChaContract.IMobileCaptchaPresenter> mobileCaptchaPresenterProvider;

    public LightMobileBindStep1Fragment_MembersInjector(Provider<ImageCaptchaContract.IImageCaptchaPresenter> imageCaptchaPresenterProvider, Provider<MobileCaptChaContract.IMobileCaptchaPresenter> mobileCaptchaPresenterProvider) {
        this.imageCaptchaPresenterProvider = imageCaptchaPresenterProvider;
        this.mobileCaptchaPresenterProvider = mobileCaptchaPresenterProvider;
    }

    public static MembersInjector<LightMobileBindStep1Fragment> create(Provider<ImageCaptchaContract.IImageCaptchaPresenter> imageCaptchaPresenterProvider, Provider<MobileCaptChaContract.IMobileCaptchaPresenter> mobileCaptchaPresenterProvider) {
        return new LightMobileBindStep1Fragment_MembersInjector(imageCaptchaPresenterProvider, mobileCaptchaPresenterProvider);
    }

    @Override
    public void injectMembers(LightMobileBindStep1Fragment instance) {
        // Each call asks the provider again; whether it returns the same presenter each time
        // depends on that provider.
        injectImageCaptchaPresenter(instance, this.imageCaptchaPresenterProvider.get());
        injectMobileCaptchaPresenter(instance, this.mobileCaptchaPresenterProvider.get());
    }

    /**
     * Writes the field directly, with no null check on the instance or the value.
     */
    public static void injectImageCaptchaPresenter(LightMobileBindStep1Fragment instance, ImageCaptchaContract.IImageCaptchaPresenter imageCaptchaPresenter) {
        instance.imageCaptchaPresenter = imageCaptchaPresenter;
    }

    public static void injectMobileCaptchaPresenter(LightMobileBindStep1Fragment instance, MobileCaptChaContract.IMobileCaptchaPresenter mobileCaptchaPresenter) {
        instance.mobileCaptchaPresenter = mobileCaptchaPresenter;
    }
}
