/*
 * Builds XimaRankRefreshUseCase for injection the same way the load-more use case is built, from
 * three Providers for the repository, the thread scheduler and the post-thread scheduler. Each get
 * calls provideInstance, which pulls one value from every Provider and builds a new use case.
 * create wraps the Providers in a new factory, and newXimaRankRefreshUseCase takes values already
 * in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.data.XimaRankRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaRankRefreshUseCase_Factory implements Factory<XimaRankRefreshUseCase> {
  private final Provider<XimaRankRepository> repositoryProvider;

  /**
   * Two Providers of the same Scheduler type are told apart only by position: thread scheduler
   * second and post-thread third in every signature.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaRankRefreshUseCase_Factory(
      Provider<XimaRankRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaRankRefreshUseCase get() {
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaRankRefreshUseCase provideInstance(
      Provider<XimaRankRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Values are taken at build time, in the constructor's order, so a Provider that makes new
    // objects gives each use case its own.
    return new XimaRankRefreshUseCase(
        repositoryProvider.get(),
        threadSchedulerProvider.get(),
        postThreadSchedulerProvider.get());
  }

  public static XimaRankRefreshUseCase_Factory create(
      Provider<XimaRankRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaRankRefreshUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaRankRefreshUseCase newXimaRankRefreshUseCase(
      XimaRankRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new XimaRankRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
