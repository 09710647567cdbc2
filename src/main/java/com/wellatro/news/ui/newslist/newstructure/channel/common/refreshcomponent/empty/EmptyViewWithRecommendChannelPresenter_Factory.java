/*
 * Builds EmptyViewWithRecommendChannelPresenter instances for Dagger. get and provideInstance take
 * a use case from the provider on each call and pass it to the constructor. create wraps a
 * provider in a factory, and newEmptyViewWithRecommendChannelPresenter builds a presenter straight
 * from a given use case. No instance is cached here, so each get returns a new presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.FetchTwoColumnHotWordChannelUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmptyViewWithRecommendChannelPresenter_Factory 
  implements Factory<EmptyViewWithRecommendChannelPresenter> {
  private final Provider<FetchTwoColumnHotWordChannelUseCase> useCaseProvider;

  public EmptyViewWithRecommendChannelPresenter_Factory(Provider<FetchTwoColumnHotWordChannelUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public EmptyViewWithRecommendChannelPresenter get() {
    return provideInstance(useCaseProvider);
  }

  public static EmptyViewWithRecommendChannelPresenter provideInstance(Provider<FetchTwoColumnHotWordChannelUseCase> useCaseProvider) {
    return new EmptyViewWithRecommendChannelPresenter(useCaseProvider.get());
  }

  public static EmptyViewWithRecommendChannelPresenter_Factory create(Provider<FetchTwoColumnHotWordChannelUseCase> useCaseProvider) {
    return new EmptyViewWithRecommendChannelPresenter_Factory(useCaseProvider);
  }

  public static EmptyViewWithRecommendChannelPresenter newEmptyViewWithRecommendChannelPresenter(
      FetchTwoColumnHotWordChannelUseCase useCase) {
    return new EmptyViewWithRecommendChannelPresenter(useCase);
  }
}
