/*
 * Dagger Factory that builds ComicReadingGetListUseCase from three providers: the repository, the
 * @IO-qualified scheduler and the @UI-qualified scheduler. get() delegates to provideInstance,
 * which reads each provider once per call and hands the values to the constructor in repository,
 * thread, post-thread order. create() wraps providers in a new factory, while
 * newComicReadingGetListUseCase skips providers for callers that already hold the values.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicReadingGetListUseCase_Factory implements Factory<ComicReadingGetListUseCase> {
  private final Provider<ComicReadingHistoryRepository> repositoryProvider;

  /**
   * Supplies the value passed as threadScheduler. It is kept apart from
   * postThreadSchedulerProvider because the constructor asks for the two schedulers under
   * different qualifiers.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public ComicReadingGetListUseCase_Factory(
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public ComicReadingGetListUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static ComicReadingGetListUseCase provideInstance(
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
    // The argument order must match the constructor. Swapping the two scheduler providers would
    // still compile, since both are Provider<Scheduler>, but each role would then get the other
    // scheduler.
    return new ComicReadingGetListUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static ComicReadingGetListUseCase_Factory create(
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
    return new ComicReadingGetListUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static ComicReadingGetListUseCase newComicReadingGetListUseCase(
      ComicReadingHistoryRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new ComicReadingGetListUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
