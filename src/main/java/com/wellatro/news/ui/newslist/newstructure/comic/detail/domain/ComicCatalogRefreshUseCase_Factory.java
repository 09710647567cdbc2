/*
 * Dagger factory that builds ComicCatalogRefreshUseCase from a ComicDetailRepository provider and
 * two Scheduler providers. get() builds a new use case on each call by reading every provider
 * once, and it keeps no instance. The static create and newComicCatalogRefreshUseCase build the
 * factory or the use case directly.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicCatalogRefreshUseCase_Factory implements Factory<ComicCatalogRefreshUseCase> {
  private final Provider<ComicDetailRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public ComicCatalogRefreshUseCase_Factory(
      Provider<ComicDetailRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public ComicCatalogRefreshUseCase get() {
    // Delegates to provideInstance so the instance and static paths construct the use case
    // identically.
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static ComicCatalogRefreshUseCase provideInstance(
      Provider<ComicDetailRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Argument order is significant. The two Scheduler values share a type, so a swap compiles yet
    // would pass the UI-qualified scheduler as the IO one.
    return new ComicCatalogRefreshUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static ComicCatalogRefreshUseCase_Factory create(
      Provider<ComicDetailRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new ComicCatalogRefreshUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Accepts resolved dependencies rather than providers, in constructor order.
   */
  public static ComicCatalogRefreshUseCase newComicCatalogRefreshUseCase(
      ComicDetailRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new ComicCatalogRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
