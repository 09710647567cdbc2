/*
 * Sets the presenter field of a VineActivity from a presenter provider: injectMembers asks the
 * provider for one presenter per call and writes it through the static injectMPresenter.
 */
package com.wellatro.news.ui.content.video.vine;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VineActivity_MembersInjector implements MembersInjector<VineActivity> {
  private final Provider<VineContract.Presenter> mPresenterProvider;

  public VineActivity_MembersInjector(Provider<VineContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VineActivity> create(
      Provider<VineContract.Presenter> mPresenterProvider) {
    return new VineActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VineActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(VineActivity instance, VineContract.Presenter mPresenter) {
    // A direct field write, so mPresenter must not be private in VineActivity.
    instance.mPresenter = mPresenter;
  }
}
