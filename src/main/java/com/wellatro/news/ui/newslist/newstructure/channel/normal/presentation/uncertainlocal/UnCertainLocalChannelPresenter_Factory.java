/*
 * Dagger factory for the presenter. get asks the provider for a SwitchLocationUseCase and builds a
 * new presenter on each call, while newUnCertainLocalChannelPresenter builds one from a use case
 * the caller already holds. It sits in the presenter's package so it can call the package-private
 * @Inject constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.uncertainlocal;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchLocationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnCertainLocalChannelPresenter_Factory implements Factory<UnCertainLocalChannelPresenter> {
  private final Provider<SwitchLocationUseCase> switchLocationUseCaseProvider;

  public UnCertainLocalChannelPresenter_Factory(Provider<SwitchLocationUseCase> switchLocationUseCaseProvider) {
    this.switchLocationUseCaseProvider = switchLocationUseCaseProvider;
  }

  @Override
  public UnCertainLocalChannelPresenter get() {
    return provideInstance(switchLocationUseCaseProvider);
  }

  /**
   * Static, so a component can create a presenter from the provider without first constructing
   * this factory.
   */
  public static UnCertainLocalChannelPresenter provideInstance(Provider<SwitchLocationUseCase> switchLocationUseCaseProvider) {
    return new UnCertainLocalChannelPresenter(switchLocationUseCaseProvider.get());
  }

  public static UnCertainLocalChannelPresenter_Factory create(Provider<SwitchLocationUseCase> switchLocationUseCaseProvider) {
    return new UnCertainLocalChannelPresenter_Factory(switchLocationUseCaseProvider);
  }

  public static UnCertainLocalChannelPresenter newUnCertainLocalChannelPresenter(SwitchLocationUseCase switchLocationUseCase) {
    return new UnCertainLocalChannelPresenter(switchLocationUseCase);
  }
}
