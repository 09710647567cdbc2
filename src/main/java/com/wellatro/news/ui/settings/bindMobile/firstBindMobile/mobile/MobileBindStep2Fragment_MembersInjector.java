/*
 * Fills MobileBindStep2Fragment's two @Inject presenter fields from Dagger providers.
 * injectMembers takes one instance from each Provider and assigns it directly to the fragment
 * field. Direct assignment from another class is only possible because those fields are
 * package-private and in the same package. The static inject methods let a component set each
 * field on its own.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile;

import com.wellatro.news.ui.settings.bindMobile.presenter.MobileBindVerifyContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptChaContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileBindStep2Fragment_MembersInjector implements MembersInjector<MobileBindStep2Fragment> {
    private final Provider<MobileCaptChaContract.IMobileCaptchaPresenter> getMobileCaptchaPresenterProvider;
    private final Provider<MobileBindVerifyContract.IMobileBindVerifyPresenter> mobileBindPresenterProvider;

    public MobileBindStep2Fragment_MembersInjector(Provider<MobileCaptChaContract.IMobileCaptchaPresenter> getMobileCaptchaPresenterProvider, Provider<MobileBindVerifyContract.IMobileBindVerifyPresenter> mobileBindPresenterProvider) {
        this.getMobileCaptchaPresenterProvider = getMobileCaptchaPresenterProvider;
        this.mobileBindPresenterProvider = mobileBindPresenterProvider;
    }

    /**
     * Static factory with the same arguments as the constructor, so callers can get the injector
     * as a MembersInjector.
     */
    public static MembersInjector<MobileBindStep2Fragment> create(Provider<MobileCaptChaContract.IMobileCaptchaPresenter> getMobileCaptchaPresenterProvider, Provider<MobileBindVerifyContract.IMobileBindVerifyPresenter> mobileBindPresenterProvider) {
        return new MobileBindStep2Fragment_MembersInjector(getMobileCaptchaPresenterProvider, mobileBindPresenterProvider);
    }

    @Override
    public void injectMembers(MobileBindStep2Fragment instance) {
        // Whether each get() returns a new or a shared presenter depends on how the providing
        // component scopes the binding; this class only passes the result on.
        injectGetMobileCaptchaPresenter(instance, getMobileCaptchaPresenterProvider.get());
        injectMobileBindPresenter(instance, mobileBindPresenterProvider.get());
    }

    public static void injectGetMobileCaptchaPresenter(MobileBindStep2Fragment instance, MobileCaptChaContract.IMobileCaptchaPresenter getMobileCaptchaPresenter) {
        instance.getMobileCaptchaPresenter = getMobileCaptchaPresenter;
    }

    public static void injectMobileBindPresenter(MobileBindStep2Fragment instance, MobileBindVerifyContract.IMobileBindVerifyPresenter mobileBindPresenter) {
        instance.mobileBindPresenter = mobileBindPresenter;
    }
}
