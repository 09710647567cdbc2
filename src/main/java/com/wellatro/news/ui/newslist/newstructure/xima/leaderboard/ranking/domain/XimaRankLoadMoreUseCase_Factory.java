/*
 * Builds XimaRankLoadMoreUseCase for injection from three Providers: the repository, the thread
 * scheduler and the post-thread scheduler. get passes them to provideInstance, which pulls one
 * value from each Provider and calls the constructor, so each get yields a new use case. create
 * wraps Providers in a new factory, and newXimaRankLoadMoreUseCase takes values already in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.data.XimaRankRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaRankLoadMoreUseCase_Factory implements Factory<XimaRankLoadMoreUseCase> {
  private final Provider<XimaRankRepository> repositoryProvider;

  /**
   * Both scheduler Providers share the type Scheduler, so they are kept apart only by argument
   * order: thread first, then post-thread.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaRankLoadMoreUseCase_Factory(
      Provider<XimaRankRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaRankLoadMoreUseCase get() {
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaRankLoadMoreUseCase provideInstance(
      Provider<XimaRankRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Argument order matches the constructor, whose parameters carry the @IO and @UI qualifiers;
    // swapping the two Scheduler arguments would still compile.
    return new XimaRankLoadMoreUseCase(
        repositoryProvider.get(),
        threadSchedulerProvider.get(),
        postThreadSchedulerProvider.get());
  }

  public static XimaRankLoadMoreUseCase_Factory create(
      Provider<XimaRankRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaRankLoadMoreUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaRankLoadMoreUseCase newXimaRankLoadMoreUseCase(
      XimaRankRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new XimaRankLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
