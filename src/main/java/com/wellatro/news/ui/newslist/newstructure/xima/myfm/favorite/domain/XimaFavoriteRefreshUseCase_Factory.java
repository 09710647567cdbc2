/*
 * Dagger factory for XimaFavoriteRefreshUseCase. It stores providers for the repository and the
 * two schedulers, and get() resolves them to build a new use case each time. create wraps
 * providers in a factory, while newXimaFavoriteRefreshUseCase takes the dependencies directly.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaFavoriteRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaFavoriteRefreshUseCase_Factory implements Factory<XimaFavoriteRefreshUseCase> {
  /**
   * Kept as providers so resolution is deferred until a use case is actually requested.
   */
  private final Provider<XimaFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaFavoriteRefreshUseCase_Factory(
      Provider<XimaFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaFavoriteRefreshUseCase get() {
    // Forwards to provideInstance; no instance is cached, so every call constructs a new one.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaFavoriteRefreshUseCase provideInstance(
      Provider<XimaFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Resolves repository, thread scheduler and post-thread scheduler in that order; an exception
    // from any provider stops construction.
    return new XimaFavoriteRefreshUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static XimaFavoriteRefreshUseCase_Factory create(
      Provider<XimaFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaFavoriteRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Builds the use case from already-obtained instances without going through any Provider.
   */
  public static XimaFavoriteRefreshUseCase newXimaFavoriteRefreshUseCase(
      XimaFavoriteRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new XimaFavoriteRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
