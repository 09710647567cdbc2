/*
 * Returns the request-position string held by a MobileBindVertifyModule. get(), provideInstance
 * and proxyProvideRequestPosition all resolve to the module's provideRequestPosition. The same
 * string is returned on every call, and a null string is rejected with NullPointerException.
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileBindVertifyModule_ProvideRequestPositionFactory implements Factory<String> {
    private final MobileBindVertifyModule module;

    public MobileBindVertifyModule_ProvideRequestPositionFactory(MobileBindVertifyModule mobileBindVertifyModule) {
        this.module = mobileBindVertifyModule;
    }

    @Override
    public String get() {
        return provideInstance(this.module);
    }

    public static String provideInstance(MobileBindVertifyModule mobileBindVertifyModule) {
        return proxyProvideRequestPosition(mobileBindVertifyModule);
    }

    public static MobileBindVertifyModule_ProvideRequestPositionFactory create(MobileBindVertifyModule mobileBindVertifyModule) {
        return new MobileBindVertifyModule_ProvideRequestPositionFactory(mobileBindVertifyModule);
    }

    /**
     * This is the first place a null request position passed to the module's constructor is
     * caught.
     */
    public static String proxyProvideRequestPosition(MobileBindVertifyModule mobileBindVertifyModule) {
        return Preconditions.checkNotNull(mobileBindVertifyModule.provideRequestPosition(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
