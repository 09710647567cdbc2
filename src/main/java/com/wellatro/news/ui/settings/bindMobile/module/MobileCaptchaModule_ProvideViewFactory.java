/*
 * Supplies the captcha view held by a MobileCaptchaModule to Dagger. Both get and provideInstance
 * go through proxyProvideView, which calls the module's provideView and throws a
 * NullPointerException with the shown message if it returns null.
 */
package com.wellatro.news.ui.settings.bindMobile.module;

import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptChaContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileCaptchaModule_ProvideViewFactory implements Factory<MobileCaptChaContract.MobileCaptchaView> {
  private final MobileCaptchaModule module;

  public MobileCaptchaModule_ProvideViewFactory(MobileCaptchaModule module) {
    this.module = module;
  }

  @Override
  public MobileCaptChaContract.MobileCaptchaView get() {
    return provideInstance(module);
  }

  public static MobileCaptChaContract.MobileCaptchaView provideInstance(MobileCaptchaModule module) {
    return proxyProvideView(module);
  }

  /**
   * create only stores the module, and provideView runs again on every get call, so no view is
   * cached here.
   */
  public static MobileCaptchaModule_ProvideViewFactory create(MobileCaptchaModule module) {
    return new MobileCaptchaModule_ProvideViewFactory(module);
  }

  public static MobileCaptChaContract.MobileCaptchaView proxyProvideView(MobileCaptchaModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
