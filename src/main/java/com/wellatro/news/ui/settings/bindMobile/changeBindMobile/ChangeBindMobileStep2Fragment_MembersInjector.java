/*
 * Sets the fragment's two presenter fields from a pair of Providers, as the Dagger MembersInjector
 * for ChangeBindMobileStep2Fragment. The constructor, or create, captures the providers.
 * injectMembers then asks each provider for an instance and passes it to a static setter that
 * writes the field directly.
 */
package com.wellatro.news.ui.settings.bindMobile.changeBindMobile;

import com.wellatro.news.ui.settings.bindMobile.presenter.MobileBindVerifyContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptChaContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeBindMobileStep2Fragment_MembersInjector implements MembersInjector<ChangeBindMobileStep2Fragment> {
    private final Provider<MobileCaptChaContract.IMobileCaptchaPresenter> getMobileCaptchaPresenterProvider;
    private final Provider<MobileBindVerifyContract.IMobileBindVerifyPresenter> mobileBindPresenterProvider;

    public ChangeBindMobileStep2Fragment_MembersInjector(Provider<MobileCaptChaContract.IMobileCaptchaPresenter> provider, Provider<MobileBindVerifyContract.IMobileBindVerifyPresenter> provider2) {
        this.getMobileCaptchaPresenterProvider = provider;
        this.mobileBindPresenterProvider = provider2;
    }

    public static MembersInjector<ChangeBindMobileStep2Fragment> create(Provider<MobileCaptChaContract.IMobileCaptchaPresenter> provider, Provider<MobileBindVerifyContract.IMobileBindVerifyPresenter> provider2) {
        return new ChangeBindMobileStep2Fragment_MembersInjector(provider, provider2);
    }

    /**
     * get() is called on each provider at every injection, so the providers decide whether the
     * fragment receives a fresh or a shared presenter. The captcha presenter is set before the
     * bind presenter.
     */
    @Override
    public void injectMembers(ChangeBindMobileStep2Fragment changeBindMobileStep2Fragment) {
        injectGetMobileCaptchaPresenter(changeBindMobileStep2Fragment, this.getMobileCaptchaPresenterProvider.get());
        injectMobileBindPresenter(changeBindMobileStep2Fragment, this.mobileBindPresenterProvider.get());
    }

    public static void injectGetMobileCaptchaPresenter(ChangeBindMobileStep2Fragment changeBindMobileStep2Fragment, MobileCaptChaContract.IMobileCaptchaPresenter iMobileCaptchaPresenter) {
        changeBindMobileStep2Fragment.getMobileCaptchaPresenter = iMobileCaptchaPresenter;
    }

    /**
     * Same direct assignment as above, for the bind verify presenter.
     */
    public static void injectMobileBindPresenter(ChangeBindMobileStep2Fragment changeBindMobileStep2Fragment, MobileBindVerifyContract.IMobileBindVerifyPresenter iMobileBindVerifyPresenter) {
        changeBindMobileStep2Fragment.mobileBindPresenter = iMobileBindVerifyPresenter;
    }
}
