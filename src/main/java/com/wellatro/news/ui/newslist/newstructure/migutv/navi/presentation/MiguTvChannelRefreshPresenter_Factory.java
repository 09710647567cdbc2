/*
 * Creates MiguTvChannelRefreshPresenter instances from providers of its refresh and update use
 * cases. get() passes the stored providers to the static provideInstance, which calls each one
 * once and builds a new presenter, so nothing is cached between calls. create() wraps the
 * providers, and newMiguTvChannelRefreshPresenter builds directly from use cases the caller
 * already has.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation;

import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguTvChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguTvChannelUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguTvChannelRefreshPresenter_Factory implements Factory<MiguTvChannelRefreshPresenter> {
  private final Provider<MiguTvChannelRefreshUseCase> refreshUseCaseProvider;

  private final Provider<MiguTvChannelUpdateUseCase> updateUseCaseProvider;

  public MiguTvChannelRefreshPresenter_Factory(
      Provider<MiguTvChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguTvChannelUpdateUseCase> updateUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
  }

  @Override
  public MiguTvChannelRefreshPresenter get() {
    return provideInstance(refreshUseCaseProvider, updateUseCaseProvider);
  }

  public static MiguTvChannelRefreshPresenter provideInstance(
      Provider<MiguTvChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguTvChannelUpdateUseCase> updateUseCaseProvider) {
    // The refresh use case is fetched before the update use case, matching the constructor's
    // parameter order.
    return new MiguTvChannelRefreshPresenter(refreshUseCaseProvider.get(), updateUseCaseProvider.get());
  }

  public static MiguTvChannelRefreshPresenter_Factory create(
      Provider<MiguTvChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguTvChannelUpdateUseCase> updateUseCaseProvider) {
    return new MiguTvChannelRefreshPresenter_Factory(refreshUseCaseProvider, updateUseCaseProvider);
  }

  /**
   * Skips the providers, so the caller controls the lifetime of both use cases.
   */
  public static MiguTvChannelRefreshPresenter newMiguTvChannelRefreshPresenter(
      MiguTvChannelRefreshUseCase refreshUseCase, MiguTvChannelUpdateUseCase updateUseCase) {
    return new MiguTvChannelRefreshPresenter(refreshUseCase, updateUseCase);
  }
}
