/*
 * Dagger factory that builds ComicCatalogLoadMoreUseCase from a ComicDetailRepository provider and
 * two Scheduler providers. get() reads each provider once per call and constructs a fresh use
 * case, with no caching in this class. The static create and newComicCatalogLoadMoreUseCase build
 * the factory or the use case without an existing factory instance.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicCatalogLoadMoreUseCase_Factory implements Factory<ComicCatalogLoadMoreUseCase> {
  private final Provider<ComicDetailRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public ComicCatalogLoadMoreUseCase_Factory(
      Provider<ComicDetailRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public ComicCatalogLoadMoreUseCase get() {
    // Shares its construction path with static callers by delegating to provideInstance.
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static ComicCatalogLoadMoreUseCase provideInstance(
      Provider<ComicDetailRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Providers are read in parameter order. Because both schedulers are plain Scheduler values,
    // exchanging the two providers compiles but would pass the UI-qualified scheduler where the IO
    // one is expected.
    return new ComicCatalogLoadMoreUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static ComicCatalogLoadMoreUseCase_Factory create(
      Provider<ComicDetailRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new ComicCatalogLoadMoreUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Skips providers and takes resolved dependencies in constructor order.
   */
  public static ComicCatalogLoadMoreUseCase newComicCatalogLoadMoreUseCase(
      ComicDetailRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new ComicCatalogLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
