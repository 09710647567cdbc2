/*
 * Creates mobile-captcha presenters from a MobileCaptchaModule. get() and provideInstance both end
 * in proxyCreatePresenter, which both component classes call directly. It invokes the module's
 * createPresenter and rejects a null result with NullPointerException. Each call constructs a new
 * presenter around the module's shared view and request position.
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptChaContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileCaptchaModule_CreatePresenterFactory implements Factory<MobileCaptChaContract.IMobileCaptchaPresenter> {
    private final MobileCaptchaModule module;

    public MobileCaptchaModule_CreatePresenterFactory(MobileCaptchaModule mobileCaptchaModule) {
        this.module = mobileCaptchaModule;
    }

    @Override
    public MobileCaptChaContract.IMobileCaptchaPresenter get() {
        return provideInstance(this.module);
    }

    public static MobileCaptChaContract.IMobileCaptchaPresenter provideInstance(MobileCaptchaModule mobileCaptchaModule) {
        return proxyCreatePresenter(mobileCaptchaModule);
    }

    public static MobileCaptchaModule_CreatePresenterFactory create(MobileCaptchaModule mobileCaptchaModule) {
        return new MobileCaptchaModule_CreatePresenterFactory(mobileCaptchaModule);
    }

    /**
     * A null module throws NullPointerException at the createPresenter call. The check itself
     * guards only the returned presenter, not the view or position inside it.
     */
    public static MobileCaptChaContract.IMobileCaptchaPresenter proxyCreatePresenter(MobileCaptchaModule mobileCaptchaModule) {
        return Preconditions.checkNotNull(mobileCaptchaModule.createPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
