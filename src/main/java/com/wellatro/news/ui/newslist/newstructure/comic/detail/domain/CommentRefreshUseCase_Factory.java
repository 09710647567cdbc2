/*
 * Dagger factory that builds CommentRefreshUseCase from a ComicCommentRepository provider and two
 * Scheduler providers. get() reads every provider once per call and builds a new use case, since
 * no instance is stored. The static create and newCommentRefreshUseCase build the factory or the
 * use case directly.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CommentRefreshUseCase_Factory implements Factory<CommentRefreshUseCase> {
  private final Provider<ComicCommentRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public CommentRefreshUseCase_Factory(
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public CommentRefreshUseCase get() {
    // Delegates to provideInstance so that instance and static callers construct the use case
    // identically.
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static CommentRefreshUseCase provideInstance(
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // The order is positional. The two Scheduler providers share a type, so exchanging them
    // compiles but would pass the UI-qualified scheduler where the IO one is expected.
    return new CommentRefreshUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static CommentRefreshUseCase_Factory create(
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new CommentRefreshUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Skips providers, so callers pass resolved dependencies in constructor order.
   */
  public static CommentRefreshUseCase newCommentRefreshUseCase(
      ComicCommentRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new CommentRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
