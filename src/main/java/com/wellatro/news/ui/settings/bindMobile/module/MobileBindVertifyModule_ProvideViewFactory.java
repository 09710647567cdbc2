/*
 * Hands out the bind-verify view held by a MobileBindVertifyModule. get() goes through
 * provideInstance to proxyProvideView, which returns the module's stored view after checking it is
 * not null. The view is set once in the module's constructor, so every call returns the same
 * object. create() just pairs a new factory with the module.
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import com.wellatro.news.ui.settings.bindMobile.presenter.MobileBindVerifyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileBindVertifyModule_ProvideViewFactory implements Factory<MobileBindVerifyContract.MobileBindVerifyView> {
    private final MobileBindVertifyModule module;

    public MobileBindVertifyModule_ProvideViewFactory(MobileBindVertifyModule mobileBindVertifyModule) {
        this.module = mobileBindVertifyModule;
    }

    @Override
    public MobileBindVerifyContract.MobileBindVerifyView get() {
        return provideInstance(this.module);
    }

    public static MobileBindVerifyContract.MobileBindVerifyView provideInstance(MobileBindVertifyModule mobileBindVertifyModule) {
        return proxyProvideView(mobileBindVertifyModule);
    }

    public static MobileBindVertifyModule_ProvideViewFactory create(MobileBindVertifyModule mobileBindVertifyModule) {
        return new MobileBindVertifyModule_ProvideViewFactory(mobileBindVertifyModule);
    }

    /**
     * Because the module's constructor does not validate the view, a null view is reported here
     * with NullPointerException. Passing a null module also throws, at the provideView call.
     */
    public static MobileBindVerifyContract.MobileBindVerifyView proxyProvideView(MobileBindVertifyModule mobileBindVertifyModule) {
        return Preconditions.checkNotNull(mobileBindVertifyModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
