/*
 * Dagger MembersInjector that fills the fragment's two @Inject presenter fields from providers. It
 * writes the fields directly, so they must stay non-private and in this package. Each
 * injectMembers call asks each provider for a value, first the captcha presenter and then the bind
 * presenter.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile;

import com.wellatro.news.ui.settings.bindMobile.presenter.MobileBindVerifyContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptChaContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LightMobileBindStep2Fragment_MembersInjector implements MembersInjector<LightMobileBindStep2Fragment> {
    private final Provider<MobileCaptChaContract.IMobileCaptchaPresenter> mobileCaptchaPresenterProvider;
    private final Provider<MobileBindVerifyContract.IMobileBindVerifyPresenter> mobileBindPresenterProvider;

    /**
     * Keeps the providers for later injectMembers calls and does not call them here.
     */
    public LightMobileBindStep2Fragment_MembersInjector(Provider<MobileCaptChaContract.IMobileCaptchaPresenter> mobileCaptchaPresenterProvider, Provider<MobileBindVerifyContract.IMobileBindVerifyPresenter> mobileBindPresenterProvider) {
        this.mobileCaptchaPresenterProvider = mobileCaptchaPresenterProvider;
        this.mobileBindPresenterProvider = mobileBindPresenterProvider;
    }

    public static MembersInjector<LightMobileBindStep2Fragment> create(Provider<MobileCaptChaContract.IMobileCaptchaPresenter> mobileCaptchaPresenterProvider, Provider<MobileBindVerifyContract.IMobileBindVerifyPresenter> mobileBindPresenterProvider) {
        return new LightMobileBindStep2Fragment_MembersInjector(mobileCaptchaPresenterProvider, mobileBindPresenterProvider);
    }

    @Override
    public void injectMembers(LightMobileBindStep2Fragment instance) {
        // Calls get() on each provider, so whether a fresh presenter or a shared one is set
        // depends on the provider's binding.
        injectMobileCaptchaPresenter(instance, mobileCaptchaPresenterProvider.get());
        injectMobileBindPresenter(instance, mobileBindPresenterProvider.get());
    }

    /**
     * Static so that one field can be set without a whole injector; it overwrites any presenter
     * already held.
     */
    public static void injectMobileCaptchaPresenter(LightMobileBindStep2Fragment instance, MobileCaptChaContract.IMobileCaptchaPresenter mobileCaptchaPresenter) {
        instance.mobileCaptchaPresenter = mobileCaptchaPresenter;
    }

    public static void injectMobileBindPresenter(LightMobileBindStep2Fragment instance, MobileBindVerifyContract.IMobileBindVerifyPresenter mobileBindPresenter) {
        instance.mobileBindPresenter = mobileBindPresenter;
    }
}
