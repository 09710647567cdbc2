/*
 * Dagger factory for XimaFavoriteLoadMoreUseCase. It keeps providers for the repository and both
 * schedulers and resolves all three whenever get() is called. create builds a factory from
 * providers, and newXimaFavoriteLoadMoreUseCase constructs the use case from already-resolved
 * instances.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaFavoriteRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaFavoriteLoadMoreUseCase_Factory implements Factory<XimaFavoriteLoadMoreUseCase> {
  /**
   * Held unresolved; each provider is asked for a value only inside provideInstance.
   */
  private final Provider<XimaFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaFavoriteLoadMoreUseCase_Factory(
      Provider<XimaFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaFavoriteLoadMoreUseCase get() {
    // Every call goes through provideInstance, so repeated get() calls return distinct use-case
    // objects, each with freshly requested dependencies.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaFavoriteLoadMoreUseCase provideInstance(
      Provider<XimaFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // The order of get() calls matches the constructor parameters; a failure from any provider
    // propagates and no use case is built.
    return new XimaFavoriteLoadMoreUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static XimaFavoriteLoadMoreUseCase_Factory create(
      Provider<XimaFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaFavoriteLoadMoreUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * For callers that already hold the dependencies; no Provider is involved.
   */
  public static XimaFavoriteLoadMoreUseCase newXimaFavoriteLoadMoreUseCase(
      XimaFavoriteRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new XimaFavoriteLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
