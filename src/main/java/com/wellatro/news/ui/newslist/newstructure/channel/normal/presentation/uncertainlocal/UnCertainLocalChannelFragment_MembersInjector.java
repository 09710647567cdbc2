/*
 * Dagger members injector for the fragment: injectMembers takes a presenter from the provider on
 * each call and assigns it to mPresenter, which is why that field must be reachable from this
 * class.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.uncertainlocal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnCertainLocalChannelFragment_MembersInjector implements MembersInjector<UnCertainLocalChannelFragment> {
  private final Provider<UnCertainLocalChannelPresenter> mPresenterProvider;

  public UnCertainLocalChannelFragment_MembersInjector(Provider<UnCertainLocalChannelPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UnCertainLocalChannelFragment> create(Provider<UnCertainLocalChannelPresenter> mPresenterProvider) {
    return new UnCertainLocalChannelFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UnCertainLocalChannelFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * The static form lets a caller that already holds a presenter inject it without going through a
   * provider.
   */
  public static void injectMPresenter(UnCertainLocalChannelFragment instance, UnCertainLocalChannelPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
