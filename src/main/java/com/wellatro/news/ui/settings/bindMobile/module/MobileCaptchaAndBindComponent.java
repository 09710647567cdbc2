/*
 * Lists the three step-two fragments that this component fills with presenters from
 * MobileCaptchaModule and MobileBindVertifyModule. DaggerMobileCaptchaAndBindComponent implements
 * this interface and requires both modules before build().
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import com.wellatro.news.ui.settings.bindMobile.changeBindMobile.ChangeBindMobileStep2Fragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.LightMobileBindStep2Fragment;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.MobileBindStep2Fragment;

import dagger.Component;

@Component(modules = {MobileCaptchaModule.class, MobileBindVertifyModule.class})
public interface MobileCaptchaAndBindComponent {
    void inject(ChangeBindMobileStep2Fragment changeBindMobileStep2Fragment);

    void inject(LightMobileBindStep2Fragment lightMobileBindStep2Fragment);

    void inject(MobileBindStep2Fragment mobileBindStep2Fragment);
}
