/*
 * Builds NormalRefreshPresenter through Dagger's Factory contract from five Provider inputs, one
 * per use case. get() takes one instance from each provider and passes them, in the presenter's
 * constructor order, into a new presenter. The static create and newNormalRefreshPresenter methods
 * give the object graph two ways in: a reusable factory holding the providers, or a direct call
 * with ready use cases.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalReadCacheUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no presenter itself. Any reuse of instances depends on how the component wraps this
 * factory, not on the factory.
 */
public final class NormalRefreshPresenter_Factory implements Factory<NormalRefreshPresenter> {
  /**
   * Each provider field is fixed at construction and is asked for a fresh value every time get()
   * runs.
   */
  private final Provider<NormalReadCacheUseCase> readCacheUseCaseProvider;

  private final Provider<NormalChannelRefreshUseCase> refreshUseCaseProvider;

  private final Provider<NormalChannelLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<NormalChannelUpdateUseCase> updateUseCaseProvider;

  private final Provider<NormalChannelGetListUseCase> getListUseCaseProvider;

  public NormalRefreshPresenter_Factory(
      Provider<NormalReadCacheUseCase> readCacheUseCaseProvider,
      Provider<NormalChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<NormalChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<NormalChannelUpdateUseCase> updateUseCaseProvider,
      Provider<NormalChannelGetListUseCase> getListUseCaseProvider) {
    this.readCacheUseCaseProvider = readCacheUseCaseProvider;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
    this.getListUseCaseProvider = getListUseCaseProvider;
  }

  @Override
  public NormalRefreshPresenter get() {
    // Every call builds a new presenter, because provideInstance calls new on each invocation.
    return provideInstance(
        readCacheUseCaseProvider,
        refreshUseCaseProvider,
        loadMoreUseCaseProvider,
        updateUseCaseProvider,
        getListUseCaseProvider);
  }

  /**
   * Calls get() on the providers in read-cache, refresh, load-more, update, get-list order. A
   * provider that returns a scoped object hands back the same instance on repeated calls, while an
   * unscoped one builds anew.
   */
  public static NormalRefreshPresenter provideInstance(
      Provider<NormalReadCacheUseCase> readCacheUseCaseProvider,
      Provider<NormalChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<NormalChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<NormalChannelUpdateUseCase> updateUseCaseProvider,
      Provider<NormalChannelGetListUseCase> getListUseCaseProvider) {
    return new NormalRefreshPresenter(
        readCacheUseCaseProvider.get(),
        refreshUseCaseProvider.get(),
        loadMoreUseCaseProvider.get(),
        updateUseCaseProvider.get(),
        getListUseCaseProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static NormalRefreshPresenter_Factory create(
      Provider<NormalReadCacheUseCase> readCacheUseCaseProvider,
      Provider<NormalChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<NormalChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<NormalChannelUpdateUseCase> updateUseCaseProvider,
      Provider<NormalChannelGetListUseCase> getListUseCaseProvider) {
    return new NormalRefreshPresenter_Factory(
        readCacheUseCaseProvider,
        refreshUseCaseProvider,
        loadMoreUseCaseProvider,
        updateUseCaseProvider,
        getListUseCaseProvider);
  }

  /**
   * Skips providers entirely for callers that already hold the five use cases, for example a test
   * or another factory.
   */
  public static NormalRefreshPresenter newNormalRefreshPresenter(
      NormalReadCacheUseCase normalReadCacheUseCase,
      NormalChannelRefreshUseCase normalChannelRefreshUseCase,
      NormalChannelLoadMoreUseCase normalChannelLoadMoreUseCaase,
      NormalChannelUpdateUseCase normalChannelUpdateUseCaase,
      NormalChannelGetListUseCase normalChannelGetListUseCase) {
    return new NormalRefreshPresenter(
        normalReadCacheUseCase,
        normalChannelRefreshUseCase,
        normalChannelLoadMoreUseCaase,
        normalChannelUpdateUseCaase,
        normalChannelGetListUseCase);
  }
}
