/*
 * Builds the step-two fragments' presenters from one MobileCaptchaModule and one
 * MobileBindVertifyModule, supplied through the nested Builder. The required order is builder(),
 * then both module setters, then build(). build() throws IllegalStateException naming the first
 * missing module it finds. Each inject overload forwards to a private helper. The helper obtains a
 * mobile-captcha presenter and a bind-verify presenter through the factories' static
 * proxyCreatePresenter methods and passes them to the fragment's members injector. Presenters are
 * created anew on each inject call. The two modules, and the views and request-position strings
 * they carry, are shared across all injections.
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import com.wellatro.news.ui.settings.bindMobile.changeBindMobile.ChangeBindMobileStep2Fragment;
import com.wellatro.news.ui.settings.bindMobile.changeBindMobile.ChangeBindMobileStep2Fragment_MembersInjector;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.LightMobileBindStep2Fragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.LightMobileBindStep2Fragment_MembersInjector;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.MobileBindStep2Fragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.MobileBindStep2Fragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerMobileCaptchaAndBindComponent implements MobileCaptchaAndBindComponent {
    /**
     * Copied from the Builder in initialize and not changed afterwards. Every presenter built by
     * this component uses these two module instances.
     */
    private MobileBindVertifyModule mobileBindVertifyModule;
    private MobileCaptchaModule mobileCaptchaModule;

    public static final class Builder {
        private MobileBindVertifyModule mobileBindVertifyModule;
        private MobileCaptchaModule mobileCaptchaModule;

        private Builder() {
        }

        /**
         * The mobile captcha module is checked before the verify module, so with neither set the
         * error names MobileCaptchaModule.
         */
        public MobileCaptchaAndBindComponent build() {
            if (this.mobileCaptchaModule != null) {
                if (this.mobileBindVertifyModule != null) {
                    return new DaggerMobileCaptchaAndBindComponent(this);
                }
                throw new IllegalStateException(MobileBindVertifyModule.class.getCanonicalName() + " must be set");
            }
            throw new IllegalStateException(MobileCaptchaModule.class.getCanonicalName() + " must be set");
        }

        public Builder mobileCaptchaModule(MobileCaptchaModule mobileCaptchaModule) {
            // Null is rejected here with NullPointerException rather than later in build(). A
            // second call overwrites the module stored by the first.
            this.mobileCaptchaModule = Preconditions.checkNotNull(mobileCaptchaModule);
            return this;
        }

        public Builder mobileBindVertifyModule(MobileBindVertifyModule mobileBindVertifyModule) {
            // Same null check and overwrite behaviour as the captcha module setter.
            this.mobileBindVertifyModule = Preconditions.checkNotNull(mobileBindVertifyModule);
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Reachable only through Builder.build(), so both modules are known non-null when initialize
     * copies them.
     */
    private DaggerMobileCaptchaAndBindComponent(Builder builder) {
        initialize(builder);
    }

    private void initialize(Builder builder) {
        this.mobileCaptchaModule = builder.mobileCaptchaModule;
        this.mobileBindVertifyModule = builder.mobileBindVertifyModule;
    }

    @Override // com.wellatro.news.ui.settings.bindMobile.module.MobileCaptchaAndBindComponent
    public void inject(ChangeBindMobileStep2Fragment changeBindMobileStep2Fragment) {
        injectChangeBindMobileStep2Fragment(changeBindMobileStep2Fragment);
    }

    @Override // com.wellatro.news.ui.settings.bindMobile.module.MobileCaptchaAndBindComponent
    public void inject(MobileBindStep2Fragment mobileBindStep2Fragment) {
        injectMobileBindStep2Fragment(mobileBindStep2Fragment);
    }

    @Override // com.wellatro.news.ui.settings.bindMobile.module.MobileCaptchaAndBindComponent
    public void inject(LightMobileBindStep2Fragment lightMobileBindStep2Fragment) {
        injectLightMobileBindStep2Fragment(lightMobileBindStep2Fragment);
    }

    /**
     * Injects the mobile-captcha presenter, then the bind-verify presenter. Each comes from a
     * createPresenter call on this invocation, so repeat injections produce new instances.
     */
    private ChangeBindMobileStep2Fragment injectChangeBindMobileStep2Fragment(ChangeBindMobileStep2Fragment changeBindMobileStep2Fragment) {
        ChangeBindMobileStep2Fragment_MembersInjector.injectGetMobileCaptchaPresenter(changeBindMobileStep2Fragment, MobileCaptchaModule_CreatePresenterFactory.proxyCreatePresenter(this.mobileCaptchaModule));
        ChangeBindMobileStep2Fragment_MembersInjector.injectMobileBindPresenter(changeBindMobileStep2Fragment, MobileBindVertifyModule_CreatePresenterFactory.proxyCreatePresenter(this.mobileBindVertifyModule));
        return changeBindMobileStep2Fragment;
    }

    /**
     * Same captcha-then-verify sequence for the first-binding step-two fragment.
     */
    private MobileBindStep2Fragment injectMobileBindStep2Fragment(MobileBindStep2Fragment mobileBindStep2Fragment) {
        MobileBindStep2Fragment_MembersInjector.injectGetMobileCaptchaPresenter(mobileBindStep2Fragment, MobileCaptchaModule_CreatePresenterFactory.proxyCreatePresenter(this.mobileCaptchaModule));
        MobileBindStep2Fragment_MembersInjector.injectMobileBindPresenter(mobileBindStep2Fragment, MobileBindVertifyModule_CreatePresenterFactory.proxyCreatePresenter(this.mobileBindVertifyModule));
        return mobileBindStep2Fragment;
    }

    /**
     * Same sequence for the light variant, through its own members injector.
     */
    private LightMobileBindStep2Fragment injectLightMobileBindStep2Fragment(LightMobileBindStep2Fragment lightMobileBindStep2Fragment) {
        LightMobileBindStep2Fragment_MembersInjector.injectMobileCaptchaPresenter(lightMobileBindStep2Fragment, MobileCaptchaModule_CreatePresenterFactory.proxyCreatePresenter(this.mobileCaptchaModule));
        LightMobileBindStep2Fragment_MembersInjector.injectMobileBindPresenter(lightMobileBindStep2Fragment, MobileBindVertifyModule_CreatePresenterFactory.proxyCreatePresenter(this.mobileBindVertifyModule));
        return lightMobileBindStep2Fragment;
    }
}
