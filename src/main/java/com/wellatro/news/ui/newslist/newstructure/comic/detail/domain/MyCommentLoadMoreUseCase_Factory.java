/*
 * Dagger Factory that builds MyCommentLoadMoreUseCase from three providers: get() delegates to the
 * static provideInstance, which resolves each provider and calls the constructor. The static
 * create and newMyCommentLoadMoreUseCase let callers build the factory, or the use case itself,
 * without holding a factory instance.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MyCommentLoadMoreUseCase_Factory implements Factory<MyCommentLoadMoreUseCase> {
  private final Provider<ComicCommentRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public MyCommentLoadMoreUseCase_Factory(
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public MyCommentLoadMoreUseCase get() {
    // The class keeps no instance between calls. Every get() resolves the three providers again
    // and returns a new use case.
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static MyCommentLoadMoreUseCase provideInstance(
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Providers are resolved in argument order and passed by position. The second feeds
    // threadScheduler and the third postThreadScheduler, so swapping them swaps the schedulers.
    return new MyCommentLoadMoreUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static MyCommentLoadMoreUseCase_Factory create(
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new MyCommentLoadMoreUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Takes values that are already resolved and skips the providers entirely.
   */
  public static MyCommentLoadMoreUseCase newMyCommentLoadMoreUseCase(
      ComicCommentRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new MyCommentLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
