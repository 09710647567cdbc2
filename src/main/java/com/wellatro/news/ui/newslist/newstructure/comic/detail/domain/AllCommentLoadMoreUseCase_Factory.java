/*
 * Dagger factory that builds AllCommentLoadMoreUseCase from one ComicCommentRepository provider
 * and two Scheduler providers. get() reads each provider once and constructs a new use case on
 * every call, since nothing is cached here. The static create and newAllCommentLoadMoreUseCase let
 * callers build the factory, or the use case itself, without going through an instance.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AllCommentLoadMoreUseCase_Factory implements Factory<AllCommentLoadMoreUseCase> {
  private final Provider<ComicCommentRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public AllCommentLoadMoreUseCase_Factory(
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public AllCommentLoadMoreUseCase get() {
    // Delegates to the static provideInstance so the instance path and the static path construct
    // the use case the same way.
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static AllCommentLoadMoreUseCase provideInstance(
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Arguments are positional, and both scheduler providers have the Scheduler type, so swapping
    // them would still compile but would pass the UI-qualified scheduler as the IO one.
    return new AllCommentLoadMoreUseCase(
        repositoryProvider.get(),
        threadSchedulerProvider.get(),
        postThreadSchedulerProvider.get());
  }

  public static AllCommentLoadMoreUseCase_Factory create(
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new AllCommentLoadMoreUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Bypasses providers entirely, so the caller passes resolved dependencies in constructor order.
   */
  public static AllCommentLoadMoreUseCase newAllCommentLoadMoreUseCase(
      ComicCommentRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new AllCommentLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
