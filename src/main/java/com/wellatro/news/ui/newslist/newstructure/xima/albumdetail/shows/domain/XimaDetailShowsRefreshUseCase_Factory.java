/*
 * Dagger Factory for XimaDetailShowsRefreshUseCase that stores Providers for the repository and
 * the two schedulers. get() and provideInstance() read all three Providers on each call and build
 * a new use case, create() wraps the Providers in a new factory, and
 * newXimaDetailShowsRefreshUseCase() takes ready-made values.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.data.XimaDetailShowsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaDetailShowsRefreshUseCase_Factory implements Factory<XimaDetailShowsRefreshUseCase> {
  private final Provider<XimaDetailShowsRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaDetailShowsRefreshUseCase_Factory(
      Provider<XimaDetailShowsRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaDetailShowsRefreshUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaDetailShowsRefreshUseCase provideInstance(
      Provider<XimaDetailShowsRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Argument order must match the constructor: repository, then the @IO scheduler, then the @UI
    // scheduler; swapping the two Scheduler Providers still compiles but hands each scheduler to
    // the other parameter.
    return new XimaDetailShowsRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static XimaDetailShowsRefreshUseCase_Factory create(
      Provider<XimaDetailShowsRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaDetailShowsRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaDetailShowsRefreshUseCase newXimaDetailShowsRefreshUseCase(
      XimaDetailShowsRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new XimaDetailShowsRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
