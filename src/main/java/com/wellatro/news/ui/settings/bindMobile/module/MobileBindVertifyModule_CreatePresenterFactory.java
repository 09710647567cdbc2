/*
 * Creates bind-verify presenters from a MobileBindVertifyModule. get() delegates to
 * provideInstance, which delegates to proxyCreatePresenter. proxyCreatePresenter calls the
 * module's createPresenter and rejects a null result with NullPointerException. Since
 * createPresenter constructs a new presenter, each call yields a separate instance sharing the
 * module's view and request position. create() only wraps the module and builds nothing until
 * get() runs.
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import com.wellatro.news.ui.settings.bindMobile.presenter.MobileBindVerifyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileBindVertifyModule_CreatePresenterFactory implements Factory<MobileBindVerifyContract.IMobileBindVerifyPresenter> {
    private final MobileBindVertifyModule module;

    public MobileBindVertifyModule_CreatePresenterFactory(MobileBindVertifyModule mobileBindVertifyModule) {
        this.module = mobileBindVertifyModule;
    }

    @Override
    public MobileBindVerifyContract.IMobileBindVerifyPresenter get() {
        return provideInstance(this.module);
    }

    public static MobileBindVerifyContract.IMobileBindVerifyPresenter provideInstance(MobileBindVertifyModule mobileBindVertifyModule) {
        return proxyCreatePresenter(mobileBindVertifyModule);
    }

    public static MobileBindVertifyModule_CreatePresenterFactory create(MobileBindVertifyModule mobileBindVertifyModule) {
        return new MobileBindVertifyModule_CreatePresenterFactory(mobileBindVertifyModule);
    }

    /**
     * Dereferences the module, so passing null throws NullPointerException before the result
     * check.
     */
    public static MobileBindVerifyContract.IMobileBindVerifyPresenter proxyCreatePresenter(MobileBindVertifyModule mobileBindVertifyModule) {
        return Preconditions.checkNotNull(mobileBindVertifyModule.createPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
