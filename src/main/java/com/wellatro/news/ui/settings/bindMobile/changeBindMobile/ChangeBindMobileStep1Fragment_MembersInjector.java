/*
 * Fills the fragment's two @Inject presenter fields from providers. injectMembers takes one
 * instance from each provider and assigns it straight to the fragment's package-private fields.
 * That direct assignment is why those fields are not private and why this class lives in the same
 * package.
 */
package com.wellatro.news.ui.settings.bindMobile.changeBindMobile;

import com.wellatro.news.ui.settings.bindMobile.presenter.ImageCaptchaContract;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileCaptChaContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeBindMobileStep1Fragment_MembersInjector implements MembersInjector<ChangeBindMobileStep1Fragment> {
  private final Provider<ImageCaptchaContract.IImageCaptchaPresenter> imageCaptchaPresenterProvider;

  private final Provider<MobileCaptChaContract.IMobileCaptchaPresenter> getMobileCaptchaPresenterProvider;

  /**
   * Keeps the providers rather than instances, so each injection asks them again.
   */
  public ChangeBindMobileStep1Fragment_MembersInjector(
      Provider<ImageCaptchaContract.IImageCaptchaPresenter> imageCaptchaPresenterProvider,
      Provider<MobileCaptChaContract.IMobileCaptchaPresenter> getMobileCaptchaPresenterProvider) {
    this.imageCaptchaPresenterProvider = imageCaptchaPresenterProvider;
    this.getMobileCaptchaPresenterProvider = getMobileCaptchaPresenterProvider;
  }

  public static MembersInjector<ChangeBindMobileStep1Fragment> create(
      Provider<ImageCaptchaContract.IImageCaptchaPresenter> imageCaptchaPresenterProvider,
      Provider<MobileCaptChaContract.IMobileCaptchaPresenter> getMobileCaptchaPresenterProvider) {
    return new ChangeBindMobileStep1Fragment_MembersInjector(
        imageCaptchaPresenterProvider, getMobileCaptchaPresenterProvider);
  }

  @Override
  public void injectMembers(ChangeBindMobileStep1Fragment instance) {
    // get() runs on every injection, so whether a fragment gets a shared or a fresh presenter
    // depends on how each provider is bound.
    injectImageCaptchaPresenter(instance, imageCaptchaPresenterProvider.get());
    injectGetMobileCaptchaPresenter(instance, getMobileCaptchaPresenterProvider.get());
  }

  /**
   * Static setters let a caller assign one field directly without a provider, for example with a
   * hand-built presenter.
   */
  public static void injectImageCaptchaPresenter(
      ChangeBindMobileStep1Fragment instance, ImageCaptchaContract.IImageCaptchaPresenter imageCaptchaPresenter) {
    instance.imageCaptchaPresenter = imageCaptchaPresenter;
  }

  public static void injectGetMobileCaptchaPresenter(
      ChangeBindMobileStep1Fragment instance, MobileCaptChaContract.IMobileCaptchaPresenter getMobileCaptchaPresenter) {
    instance.getMobileCaptchaPresenter = getMobileCaptchaPresenter;
  }
}
