/*
 * Dagger factory for XimaUpDateFavoriteUseCase. It holds providers for the repository and both
 * schedulers and resolves them on each get() to construct a new use case. create produces a
 * factory from providers, and newXimaUpDateFavoriteUseCase accepts the three dependencies
 * directly.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaFavoriteRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaUpDateFavoriteUseCase_Factory implements Factory<XimaUpDateFavoriteUseCase> {
  /**
   * Stored without being resolved; values are fetched only when a use case is built.
   */
  private final Provider<XimaFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaUpDateFavoriteUseCase_Factory(
      Provider<XimaFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaUpDateFavoriteUseCase get() {
    // Always delegates to provideInstance, so every call returns a separate use-case instance.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaUpDateFavoriteUseCase provideInstance(
      Provider<XimaFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Provider calls follow constructor order (repository, thread scheduler, post-thread
    // scheduler), and any provider failure propagates before the use case exists.
    return new XimaUpDateFavoriteUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static XimaUpDateFavoriteUseCase_Factory create(
      Provider<XimaFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaUpDateFavoriteUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Skips the providers and constructs the use case from instances the caller already has.
   */
  public static XimaUpDateFavoriteUseCase newXimaUpDateFavoriteUseCase(
      XimaFavoriteRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new XimaUpDateFavoriteUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
