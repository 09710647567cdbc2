/*
 * Dagger factory that builds CommentGetListUseCase from a ComicCommentRepository provider and two
 * Scheduler providers. Every get() reads each provider once and returns a new use case, because
 * nothing is cached. The static create and newCommentGetListUseCase build the factory or the use
 * case directly.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CommentGetListUseCase_Factory implements Factory<CommentGetListUseCase> {
  private final Provider<ComicCommentRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public CommentGetListUseCase_Factory(
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public CommentGetListUseCase get() {
    // Goes through provideInstance so that both paths construct the use case the same way.
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static CommentGetListUseCase provideInstance(
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // The providers map to constructor parameters by position. Swapping the two Scheduler
    // providers compiles but would pass the UI-qualified scheduler as the IO one.
    return new CommentGetListUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static CommentGetListUseCase_Factory create(
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new CommentGetListUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Takes resolved dependencies in constructor order instead of providers.
   */
  public static CommentGetListUseCase newCommentGetListUseCase(
      ComicCommentRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new CommentGetListUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
