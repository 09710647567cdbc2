/*
 * Dagger factory that builds ComicCatalogGetListUseCase from one ComicDetailRepository provider
 * and two Scheduler providers. Each get() call reads every provider once and returns a new use
 * case, because the factory holds no instance of its own. The static create and
 * newComicCatalogGetListUseCase build the factory or the use case directly.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicCatalogGetListUseCase_Factory implements Factory<ComicCatalogGetListUseCase> {
  private final Provider<ComicDetailRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public ComicCatalogGetListUseCase_Factory(
      Provider<ComicDetailRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public ComicCatalogGetListUseCase get() {
    // Routes through provideInstance so that get() and static callers construct the use case
    // identically.
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static ComicCatalogGetListUseCase provideInstance(
      Provider<ComicDetailRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // The order matters. The first Scheduler goes to the IO-qualified parameter and the second to
    // the UI-qualified one, and since both share a type, a swap would not be caught at compile
    // time.
    return new ComicCatalogGetListUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static ComicCatalogGetListUseCase_Factory create(
      Provider<ComicDetailRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new ComicCatalogGetListUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Takes resolved dependencies instead of providers, in the same order as the constructor.
   */
  public static ComicCatalogGetListUseCase newComicCatalogGetListUseCase(
      ComicDetailRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new ComicCatalogGetListUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
