/*
 * Holds a mobile-captcha view and a request-position string from its constructor and exposes both
 * through provider methods. createPresenter builds a new MobileCaptchaPresenter from the two
 * values each time it runs. Nothing is null-checked at construction. A null view or position is
 * caught only by a factory that checks what the provider returns.
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptChaContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptchaPresenter;

import dagger.Provides;

@dagger.Module
public class MobileCaptchaModule {
    /**
     * This is the captcha view from the constructor. It is both returned by provideView and passed
     * into every presenter createPresenter builds.
     */
    private final MobileCaptChaContract.MobileCaptchaView mobileBindView;
    private final String requestPosition;

    public MobileCaptchaModule(MobileCaptChaContract.MobileCaptchaView mobileCaptchaView, String requestPosition) {
        this.mobileBindView = mobileCaptchaView;
        this.requestPosition = requestPosition;
    }

    @Provides
    public String provideRequestPosition() {
        return this.requestPosition;
    }

    @Provides
    public MobileCaptChaContract.MobileCaptchaView provideView() {
        return this.mobileBindView;
    }

    @Provides
    public MobileCaptChaContract.IMobileCaptchaPresenter createPresenter() {
        return new MobileCaptchaPresenter(this.mobileBindView, this.requestPosition);
    }
}
