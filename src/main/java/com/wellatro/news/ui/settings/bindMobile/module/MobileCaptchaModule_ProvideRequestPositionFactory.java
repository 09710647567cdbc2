/*
 * Returns the request-position string stored in a MobileCaptchaModule. get() and provideInstance
 * both route to proxyProvideRequestPosition, which reads the module and throws
 * NullPointerException if the string is null. Every call yields the same string fixed at module
 * construction.
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileCaptchaModule_ProvideRequestPositionFactory implements Factory<String> {
    private final MobileCaptchaModule module;

    public MobileCaptchaModule_ProvideRequestPositionFactory(MobileCaptchaModule mobileCaptchaModule) {
        this.module = mobileCaptchaModule;
    }

    @Override
    public String get() {
        return provideInstance(this.module);
    }

    public static String provideInstance(MobileCaptchaModule mobileCaptchaModule) {
        return proxyProvideRequestPosition(mobileCaptchaModule);
    }

    public static MobileCaptchaModule_ProvideRequestPositionFactory create(MobileCaptchaModule mobileCaptchaModule) {
        return new MobileCaptchaModule_ProvideRequestPositionFactory(mobileCaptchaModule);
    }

    /**
     * The module's constructor accepts a null position, so this check is where such a value first
     * fails.
     */
    public static String proxyProvideRequestPosition(MobileCaptchaModule mobileCaptchaModule) {
        return Preconditions.checkNotNull(mobileCaptchaModule.provideRequestPosition(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
