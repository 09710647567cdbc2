/*
 * Constructs XimaHistoryRefreshUseCase from three providers: the repository, the I/O scheduler and
 * the UI scheduler. Nothing is cached here: get() delegates to provideInstance, which reads each
 * provider and calls the use case constructor. Each call therefore produces a new use case with
 * its own three transformers, and the component gets one shared instance only by wrapping this
 * factory in DoubleCheck.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.data.XimaHistoryRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaHistoryRefreshUseCase_Factory implements Factory<XimaHistoryRefreshUseCase> {
  private final Provider<XimaHistoryRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaHistoryRefreshUseCase_Factory(
      Provider<XimaHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaHistoryRefreshUseCase get() {
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaHistoryRefreshUseCase provideInstance(
      Provider<XimaHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Providers are read left to right, repository first, matching the constructor's parameter
    // order. Scheduler qualifiers are not checked here, so argument position alone decides which
    // scheduler is treated as I/O.
    return new XimaHistoryRefreshUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  /**
   * Wraps the providers without reading them.
   */
  public static XimaHistoryRefreshUseCase_Factory create(
      Provider<XimaHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaHistoryRefreshUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaHistoryRefreshUseCase newXimaHistoryRefreshUseCase(
      XimaHistoryRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new XimaHistoryRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
