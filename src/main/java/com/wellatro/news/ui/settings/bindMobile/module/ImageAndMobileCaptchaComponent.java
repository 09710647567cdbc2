/*
 * Lists the three step-one fragments that this component can fill with presenters from
 * ImageCaptchaModule and MobileCaptchaModule. DaggerImageAndMobileCaptchaComponent implements this
 * interface, and its builder requires both modules before build().
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import com.wellatro.news.ui.settings.bindMobile.changeBindMobile.ChangeBindMobileStep1Fragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.LightMobileBindStep1Fragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.MobileBindStep1Fragment;

import dagger.Component;

@Component(modules = {ImageCaptchaModule.class, MobileCaptchaModule.class})
public interface ImageAndMobileCaptchaComponent {
    void inject(ChangeBindMobileStep1Fragment changeBindMobileStep1Fragment);

    void inject(LightMobileBindStep1Fragment lightMobileBindStep1Fragment);

    void inject(MobileBindStep1Fragment mobileBindStep1Fragment);
}
