/*
 * Creates MiguTvChannelListRefreshPresenter objects from four use-case providers. The providers
 * are stored once, and every get() call resolves each of them again and passes the results to the
 * constructor. The class also offers a static create that wraps providers in a new factory, and a
 * static method that builds the presenter from use cases that are already resolved.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation;

import com.wellatro.news.ui.newslist.newstructure.migutv.domain.usecase.rightchannel.MiguTvChannelListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase.MiguTvChannelGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase.MiguTvChannelListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase.MiguTvChannelListUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguTvChannelListRefreshPresenter_Factory implements Factory<MiguTvChannelListRefreshPresenter> {
  /**
   * Each of the four providers is held for the factory's lifetime and queried again on every
   * get(), never cached.
   */
  private final Provider<MiguTvChannelListRefreshUseCase> refreshUseCaseProvider;

  private final Provider<MiguTvChannelListLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<MiguTvChannelListUpdateUseCase> updateUseCaseProvider;

  private final Provider<MiguTvChannelGetListUseCase> getListUseCaseProvider;

  public MiguTvChannelListRefreshPresenter_Factory(
      Provider<MiguTvChannelListRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguTvChannelListLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<MiguTvChannelListUpdateUseCase> updateUseCaseProvider,
      Provider<MiguTvChannelGetListUseCase> getListUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
    this.getListUseCaseProvider = getListUseCaseProvider;
  }

  @Override
  public MiguTvChannelListRefreshPresenter get() {
    // Delegates to the static builder so get() and any direct caller share one construction path.
    return provideInstance(
        refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider, getListUseCaseProvider);
  }

  public static MiguTvChannelListRefreshPresenter provideInstance(
      Provider<MiguTvChannelListRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguTvChannelListLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<MiguTvChannelListUpdateUseCase> updateUseCaseProvider,
      Provider<MiguTvChannelGetListUseCase> getListUseCaseProvider) {
    // Providers are resolved at the moment of construction, in constructor parameter order, and
    // each call returns a distinct presenter instance.
    return new MiguTvChannelListRefreshPresenter(
        refreshUseCaseProvider.get(),
        loadMoreUseCaseProvider.get(),
        updateUseCaseProvider.get(),
        getListUseCaseProvider.get());
  }

  /**
   * Wraps the providers without resolving them, so nothing is created until get() is first called.
   */
  public static MiguTvChannelListRefreshPresenter_Factory create(
      Provider<MiguTvChannelListRefreshUseCase> refreshUseCaseProvider,
      Provider<MiguTvChannelListLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<MiguTvChannelListUpdateUseCase> updateUseCaseProvider,
      Provider<MiguTvChannelGetListUseCase> getListUseCaseProvider) {
    return new MiguTvChannelListRefreshPresenter_Factory(
        refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider, getListUseCaseProvider);
  }

  /**
   * Skips the providers entirely and passes the supplied use cases straight to the constructor,
   * for callers that already hold them.
   */
  public static MiguTvChannelListRefreshPresenter newMiguTvChannelListRefreshPresenter(
      MiguTvChannelListRefreshUseCase refreshUseCase,
      MiguTvChannelListLoadMoreUseCase loadMoreUseCase,
      MiguTvChannelListUpdateUseCase updateUseCase,
      MiguTvChannelGetListUseCase getListUseCase) {
    return new MiguTvChannelListRefreshPresenter(refreshUseCase, loadMoreUseCase, updateUseCase, getListUseCase);
  }
}
