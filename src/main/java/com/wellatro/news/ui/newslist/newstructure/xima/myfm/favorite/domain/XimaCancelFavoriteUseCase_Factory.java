/*
 * Dagger factory for XimaCancelFavoriteUseCase. It holds three providers, and on each get() it
 * pulls a repository, the thread scheduler and the post-thread scheduler from them, then
 * constructs a use case. The static create method wraps providers in a new factory.
 * newXimaCancelFavoriteUseCase skips providers and takes ready-made instances.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaFavoriteRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaCancelFavoriteUseCase_Factory implements Factory<XimaCancelFavoriteUseCase> {
  /**
   * Providers are stored but not resolved here, so nothing is fetched until get() runs.
   */
  private final Provider<XimaFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaCancelFavoriteUseCase_Factory(
      Provider<XimaFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaCancelFavoriteUseCase get() {
    // Delegates to provideInstance on every call, so each get() builds a new use case rather than
    // returning a cached one.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaCancelFavoriteUseCase provideInstance(
      Provider<XimaFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Providers are resolved in argument order (repository, thread scheduler, post-thread
    // scheduler), and any provider that throws aborts construction.
    return new XimaCancelFavoriteUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static XimaCancelFavoriteUseCase_Factory create(
      Provider<XimaFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaCancelFavoriteUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Bypasses the providers entirely; the caller supplies the three constructor arguments directly.
   */
  public static XimaCancelFavoriteUseCase newXimaCancelFavoriteUseCase(
      XimaFavoriteRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new XimaCancelFavoriteUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
