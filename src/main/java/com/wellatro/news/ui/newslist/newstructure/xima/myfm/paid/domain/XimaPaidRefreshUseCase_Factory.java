/*
 * Dagger factory for XimaPaidRefreshUseCase that holds providers for the repository, the
 * background scheduler and the foreground scheduler. get resolves all three providers and builds a
 * new use case each time. create only wraps the providers, and newXimaPaidRefreshUseCase takes
 * already resolved values.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.data.XimaPaidRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaPaidRefreshUseCase_Factory implements Factory<XimaPaidRefreshUseCase> {
  private final Provider<XimaPaidRepository> repositoryProvider;

  /**
   * Supplies the second constructor argument, which the use case takes as its background
   * scheduler; the component passes its IO scheduler provider here.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  /**
   * Supplies the third constructor argument, the foreground scheduler; the component passes its UI
   * scheduler provider here.
   */
  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaPaidRefreshUseCase_Factory(Provider<XimaPaidRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaPaidRefreshUseCase get() {
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaPaidRefreshUseCase provideInstance(
      Provider<XimaPaidRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Both schedulers have the type Scheduler, so swapping the two providers would still compile
    // but would run work and deliver results on the wrong threads.
    return new XimaPaidRefreshUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static XimaPaidRefreshUseCase_Factory create(
      Provider<XimaPaidRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaPaidRefreshUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaPaidRefreshUseCase newXimaPaidRefreshUseCase(
      XimaPaidRepository repository,
      Scheduler backgroundScheduler,
      Scheduler foregroundScheduler) {
    return new XimaPaidRefreshUseCase(repository, backgroundScheduler, foregroundScheduler);
  }
}
