/*
 * Builds the step-one fragments' presenters from one ImageCaptchaModule and one
 * MobileCaptchaModule, both supplied through the nested Builder. A caller gets a Builder from
 * builder(), sets both modules, then calls build(), which throws IllegalStateException if either
 * is missing. Each public inject overload forwards to a private helper. The helper asks each
 * module's CreatePresenterFactory.proxyCreatePresenter for a presenter and passes it to the
 * fragment's members injector. The modules are shared for the component's lifetime. Presenters are
 * not cached, so every inject call builds new presenter instances around the same views held by
 * the modules.
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import com.wellatro.news.ui.settings.bindMobile.changeBindMobile.ChangeBindMobileStep1Fragment;
import com.wellatro.news.ui.settings.bindMobile.changeBindMobile.ChangeBindMobileStep1Fragment_MembersInjector;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.LightMobileBindStep1Fragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.LightMobileBindStep1Fragment_MembersInjector;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.MobileBindStep1Fragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.MobileBindStep1Fragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerImageAndMobileCaptchaComponent implements ImageAndMobileCaptchaComponent {
    /**
     * Set once in initialize from the Builder and never reassigned, so every injection reads the
     * same two module instances.
     */
    private ImageCaptchaModule imageCaptchaModule;
    private MobileCaptchaModule mobileCaptchaModule;

    public static final class Builder {
        private ImageCaptchaModule imageCaptchaModule;
        private MobileCaptchaModule mobileCaptchaModule;

        private Builder() {
        }

        /**
         * Checks the image module before the mobile module. If both are unset, the message names
         * only ImageCaptchaModule, and the mobile module's absence shows up on the next attempt.
         */
        public ImageAndMobileCaptchaComponent build() {
            if (this.imageCaptchaModule != null) {
                if (this.mobileCaptchaModule != null) {
                    return new DaggerImageAndMobileCaptchaComponent(this);
                }
                throw new IllegalStateException(MobileCaptchaModule.class.getCanonicalName() + " must be set");
            }
            throw new IllegalStateException(ImageCaptchaModule.class.getCanonicalName() + " must be set");
        }

        public Builder imageCaptchaModule(ImageCaptchaModule imageCaptchaModule) {
            // checkNotNull throws NullPointerException at once, so a null module fails here rather
            // than in build(). Calling the setter again replaces the module set earlier.
            this.imageCaptchaModule = Preconditions.checkNotNull(imageCaptchaModule);
            return this;
        }

        public Builder mobileCaptchaModule(MobileCaptchaModule mobileCaptchaModule) {
            this.mobileCaptchaModule = Preconditions.checkNotNull(mobileCaptchaModule);
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Private, so the only way to get an instance is Builder.build(), which has already confirmed
     * that both modules are non-null.
     */
    private DaggerImageAndMobileCaptchaComponent(Builder builder) {
        initialize(builder);
    }

    private void initialize(Builder builder) {
        this.imageCaptchaModule = builder.imageCaptchaModule;
        this.mobileCaptchaModule = builder.mobileCaptchaModule;
    }

    @Override // com.wellatro.news.ui.settings.bindMobile.module.ImageAndMobileCaptchaComponent
    public void inject(ChangeBindMobileStep1Fragment changeBindMobileStep1Fragment) {
        injectChangeBindMobileStep1Fragment(changeBindMobileStep1Fragment);
    }

    @Override // com.wellatro.news.ui.settings.bindMobile.module.ImageAndMobileCaptchaComponent
    public void inject(MobileBindStep1Fragment mobileBindStep1Fragment) {
        injectMobileBindStep1Fragment(mobileBindStep1Fragment);
    }

    @Override // com.wellatro.news.ui.settings.bindMobile.module.ImageAndMobileCaptchaComponent
    public void inject(LightMobileBindStep1Fragment lightMobileBindStep1Fragment) {
        injectLightMobileBindStep1Fragment(lightMobileBindStep1Fragment);
    }

    /**
     * Supplies the image-captcha presenter first, then the mobile-captcha presenter. Each is
     * created on this call by the module's createPresenter, so injecting the same fragment twice
     * hands it fresh presenters each time.
     */
    private ChangeBindMobileStep1Fragment injectChangeBindMobileStep1Fragment(ChangeBindMobileStep1Fragment changeBindMobileStep1Fragment) {
        ChangeBindMobileStep1Fragment_MembersInjector.injectImageCaptchaPresenter(changeBindMobileStep1Fragment, ImageCaptchaModule_CreatePresenterFactory.proxyCreatePresenter(this.imageCaptchaModule));
        ChangeBindMobileStep1Fragment_MembersInjector.injectGetMobileCaptchaPresenter(changeBindMobileStep1Fragment, MobileCaptchaModule_CreatePresenterFactory.proxyCreatePresenter(this.mobileCaptchaModule));
        return changeBindMobileStep1Fragment;
    }

    /**
     * Same two-presenter sequence as the change-binding step, using this fragment's own injector
     * methods.
     */
    private MobileBindStep1Fragment injectMobileBindStep1Fragment(MobileBindStep1Fragment mobileBindStep1Fragment) {
        MobileBindStep1Fragment_MembersInjector.injectGetImageCaptchaPresenter(mobileBindStep1Fragment, ImageCaptchaModule_CreatePresenterFactory.proxyCreatePresenter(this.imageCaptchaModule));
        MobileBindStep1Fragment_MembersInjector.injectGetMobileCaptchaPresenter(mobileBindStep1Fragment, MobileCaptchaModule_CreatePresenterFactory.proxyCreatePresenter(this.mobileCaptchaModule));
        return mobileBindStep1Fragment;
    }

    /**
     * Same pattern again: image presenter first, then mobile presenter, both built new from the
     * shared modules.
     */
    private LightMobileBindStep1Fragment injectLightMobileBindStep1Fragment(LightMobileBindStep1Fragment lightMobileBindStep1Fragment) {
        LightMobileBindStep1Fragment_MembersInjector.injectImageCaptchaPresenter(lightMobileBindStep1Fragment, ImageCaptchaModule_CreatePresenterFactory.proxyCreatePresenter(this.imageCaptchaModule));
        LightMobileBindStep1Fragment_MembersInjector.injectMobileCaptchaPresenter(lightMobileBindStep1Fragment, MobileCaptchaModule_CreatePresenterFactory.proxyCreatePresenter(this.mobileCaptchaModule));
        return lightMobileBindStep1Fragment;
    }
}
