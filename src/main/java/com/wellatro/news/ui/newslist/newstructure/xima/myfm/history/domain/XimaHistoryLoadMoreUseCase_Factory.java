/*
 * Builds XimaHistoryLoadMoreUseCase objects from providers of the repository, the I/O scheduler
 * and the UI scheduler. get() goes through provideInstance, which calls get() on each provider and
 * constructs a fresh use case every time, so any sharing comes from a wrapper such as the
 * DoubleCheck provider in DaggerXimaHistoryComponent. create() wraps providers in a factory, while
 * newXimaHistoryLoadMoreUseCase builds from ready instances.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.data.XimaHistoryRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaHistoryLoadMoreUseCase_Factory implements Factory<XimaHistoryLoadMoreUseCase> {
  private final Provider<XimaHistoryRepository> repositoryProvider;

  /**
   * Both scheduler fields have the same type, so only the constructor argument position separates
   * I/O from UI. Swapping the arguments still compiles but swaps the threads.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaHistoryLoadMoreUseCase_Factory(
      Provider<XimaHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaHistoryLoadMoreUseCase get() {
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaHistoryLoadMoreUseCase provideInstance(
      Provider<XimaHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaHistoryLoadMoreUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static XimaHistoryLoadMoreUseCase_Factory create(
      Provider<XimaHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaHistoryLoadMoreUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Takes no providers, so each argument is used exactly as passed.
   */
  public static XimaHistoryLoadMoreUseCase newXimaHistoryLoadMoreUseCase(
      XimaHistoryRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new XimaHistoryLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
