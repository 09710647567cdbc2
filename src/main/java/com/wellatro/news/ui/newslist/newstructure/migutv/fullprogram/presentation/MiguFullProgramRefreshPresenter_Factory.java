/*
 * Builds MiguFullProgramRefreshPresenter objects from providers of its three use cases. get
 * resolves each provider once and passes the results to the constructor in refresh, update,
 * get-list order. create bundles the providers into a factory for later use, and
 * newMiguFullProgramRefreshPresenter takes ready use cases without providers. Each call to get
 * yields a new presenter instance.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation;

import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase.MiguFullProgramGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase.MiguFullProgramRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase.MiguFullProgramUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguFullProgramRefreshPresenter_Factory
    implements Factory<MiguFullProgramRefreshPresenter> {
  /**
   * Held unresolved so each get asks the provider anew; whether that yields new use case objects
   * depends on the provider.
   */
  private final Provider<MiguFullProgramRefreshUseCase> refreshUseCaseProvider;

  private final Provider<MiguFullProgramUpdateUseCase> updateUseCaseProvider;

  private final Provider<MiguFullProgramGetListUseCase> getListUseCaseProvider;

  public MiguFullProgramRefreshPresenter_Factory(
      Provider<MiguFullProgramRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguFullProgramUpdateUseCase> updateUseCaseProvider,
      Provider<MiguFullProgramGetListUseCase> getListUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
    this.getListUseCaseProvider = getListUseCaseProvider;
  }

  @Override
  public MiguFullProgramRefreshPresenter get() {
    return provideInstance(
        refreshUseCaseProvider, updateUseCaseProvider, getListUseCaseProvider);
  }

  public static MiguFullProgramRefreshPresenter provideInstance(
      Provider<MiguFullProgramRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguFullProgramUpdateUseCase> updateUseCaseProvider,
      Provider<MiguFullProgramGetListUseCase> getListUseCaseProvider) {
    // The arguments follow the constructor order: refresh, then update, then get-list use case.
    return new MiguFullProgramRefreshPresenter(
        refreshUseCaseProvider.get(), updateUseCaseProvider.get(), getListUseCaseProvider.get());
  }

  public static MiguFullProgramRefreshPresenter_Factory create(
      Provider<MiguFullProgramRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguFullProgramUpdateUseCase> updateUseCaseProvider,
      Provider<MiguFullProgramGetListUseCase> getListUseCaseProvider) {
    return new MiguFullProgramRefreshPresenter_Factory(
        refreshUseCaseProvider, updateUseCaseProvider, getListUseCaseProvider);
  }

  /**
   * Takes use cases that are already resolved, for callers that hold them directly rather than
   * through providers.
   */
  public static MiguFullProgramRefreshPresenter newMiguFullProgramRefreshPresenter(
      MiguFullProgramRefreshUseCase refreshUseCase,
      MiguFullProgramUpdateUseCase updateUseCase,
      MiguFullProgramGetListUseCase getListUseCase) {
    return new MiguFullProgramRefreshPresenter(refreshUseCase, updateUseCase, getListUseCase);
  }
}
