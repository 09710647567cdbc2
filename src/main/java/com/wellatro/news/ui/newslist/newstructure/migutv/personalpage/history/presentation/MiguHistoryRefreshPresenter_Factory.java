/*
 * Builds MiguHistoryRefreshPresenter instances from providers for the refresh, load-more and
 * get-list use cases. There is no field injection step: all three use cases go straight into the
 * constructor, in that fixed order. get builds through provideInstance, create wraps providers in
 * a factory, and newMiguHistoryRefreshPresenter takes ready-made use cases.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.presentation;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguHistoryRefreshPresenter_Factory
    implements Factory<MiguHistoryRefreshPresenter> {
  private final Provider<MiguHistoryRefreshUseCase> refreshUseCaseProvider;

  private final Provider<MiguHistoryLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<MiguHistoryGetListUseCase> getListUseCaseProvider;

  public MiguHistoryRefreshPresenter_Factory(
      Provider<MiguHistoryRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguHistoryLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<MiguHistoryGetListUseCase> getListUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.getListUseCaseProvider = getListUseCaseProvider;
  }

  /**
   * Each call draws from all three providers and returns a new presenter.
   */
  @Override
  public MiguHistoryRefreshPresenter get() {
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider, getListUseCaseProvider);
  }

  public static MiguHistoryRefreshPresenter provideInstance(
      Provider<MiguHistoryRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguHistoryLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<MiguHistoryGetListUseCase> getListUseCaseProvider) {
    // Argument order must match the constructor: refresh, then load-more, then get-list.
    return new MiguHistoryRefreshPresenter(
        refreshUseCaseProvider.get(),
        loadMoreUseCaseProvider.get(),
        getListUseCaseProvider.get());
  }

  public static MiguHistoryRefreshPresenter_Factory create(
      Provider<MiguHistoryRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguHistoryLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<MiguHistoryGetListUseCase> getListUseCaseProvider) {
    return new MiguHistoryRefreshPresenter_Factory(
        refreshUseCaseProvider, loadMoreUseCaseProvider, getListUseCaseProvider);
  }

  /**
   * Because the presenter has no injected fields, this path yields an instance fully set up,
   * unlike the history presenter's equivalent.
   */
  public static MiguHistoryRefreshPresenter newMiguHistoryRefreshPresenter(
      MiguHistoryRefreshUseCase refreshUseCase,
      MiguHistoryLoadMoreUseCase loadMoreUseCase,
      MiguHistoryGetListUseCase getListUseCase) {
    return new MiguHistoryRefreshPresenter(refreshUseCase, loadMoreUseCase, getListUseCase);
  }
}
