/*
 * Dagger members injector for MobileBindStep1Fragment. It holds one Provider for each injected
 * field, and on injectMembers it asks each provider for a value and writes that value straight
 * into the matching package-private field of the fragment.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile;

import com.wellatro.news.ui.settings.bindMobile.presenter.ImageCaptchaContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptChaContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileBindStep1Fragment_MembersInjector implements MembersInjector<MobileBindStep1Fragment> {
  /**
   * Supplies the image captcha presenter; whether each get call returns a new object depends on
   * the provider.
   */
  private final Provider<ImageCaptchaContract.IImageCaptchaPresenter> getImageCaptchaPresenterProvider;
  private final Provider<MobileCaptChaContract.IMobileCaptchaPresenter> getMobileCaptchaPresenterProvider;

  public MobileBindStep1Fragment_MembersInjector(
      Provider<ImageCaptchaContract.IImageCaptchaPresenter> getImageCaptchaPresenterProvider,
      Provider<MobileCaptChaContract.IMobileCaptchaPresenter> getMobileCaptchaPresenterProvider) {
    this.getImageCaptchaPresenterProvider = getImageCaptchaPresenterProvider;
    this.getMobileCaptchaPresenterProvider = getMobileCaptchaPresenterProvider;
  }

  public static MembersInjector<MobileBindStep1Fragment> create(
      Provider<ImageCaptchaContract.IImageCaptchaPresenter> getImageCaptchaPresenterProvider,
      Provider<MobileCaptChaContract.IMobileCaptchaPresenter> getMobileCaptchaPresenterProvider) {
    return new MobileBindStep1Fragment_MembersInjector(getImageCaptchaPresenterProvider,
        getMobileCaptchaPresenterProvider);
  }

  @Override
  public void injectMembers(MobileBindStep1Fragment instance) {
    // Calls get on both providers on every injection, setting the image presenter before the
    // mobile one.
    injectGetImageCaptchaPresenter(instance, getImageCaptchaPresenterProvider.get());
    injectGetMobileCaptchaPresenter(instance, getMobileCaptchaPresenterProvider.get());
  }

  /**
   * The static setters can be called on their own and assign the value without any null check.
   */
  public static void injectGetImageCaptchaPresenter(MobileBindStep1Fragment instance,
      ImageCaptchaContract.IImageCaptchaPresenter getImageCaptchaPresenter) {
    instance.getImageCaptchaPresenter = getImageCaptchaPresenter;
  }

  public static void injectGetMobileCaptchaPresenter(MobileBindStep1Fragment instance,
      MobileCaptChaContract.IMobileCaptchaPresenter getMobileCaptchaPresenter) {
    instance.getMobileCaptchaPresenter = getMobileCaptchaPresenter;
  }
}
