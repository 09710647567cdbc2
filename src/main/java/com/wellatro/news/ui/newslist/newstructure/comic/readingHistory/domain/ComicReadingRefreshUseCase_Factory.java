/*
 * Dagger Factory that produces ComicReadingRefreshUseCase. It stores one provider for the
 * repository and one for each scheduler. get() calls provideInstance, which pulls a value from
 * every provider on each call and passes them to the constructor, so each call yields a new use
 * case. create() builds the factory from providers, and newComicReadingRefreshUseCase constructs
 * directly from values already resolved.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicReadingRefreshUseCase_Factory implements Factory<ComicReadingRefreshUseCase> {
  private final Provider<ComicReadingHistoryRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public ComicReadingRefreshUseCase_Factory(
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public ComicReadingRefreshUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static ComicReadingRefreshUseCase provideInstance(
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
    // The order is repository, thread scheduler, post-thread scheduler. Both schedulers share a
    // type, so a swap here would not be caught at compile time.
    return new ComicReadingRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static ComicReadingRefreshUseCase_Factory create(
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
    return new ComicReadingRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static ComicReadingRefreshUseCase newComicReadingRefreshUseCase(
      ComicReadingHistoryRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // Used when the caller already holds the dependencies, bypassing the providers.
    return new ComicReadingRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
