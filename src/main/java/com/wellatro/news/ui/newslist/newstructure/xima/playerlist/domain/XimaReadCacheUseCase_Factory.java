/*
 * Dagger Factory for XimaReadCacheUseCase that stores a XimaRepository Provider and two Scheduler
 * Providers. get hands them to provideInstance, which resolves each one and calls the use case
 * constructor. create wraps providers in a new factory, and newXimaReadCacheUseCase skips
 * providers entirely. The fields are final and are assigned only in the constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data.XimaRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaReadCacheUseCase_Factory implements Factory<XimaReadCacheUseCase> {
  private final Provider<XimaRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaReadCacheUseCase_Factory(
      Provider<XimaRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaReadCacheUseCase get() {
    // No caching happens here. Each get() resolves all three providers and returns a fresh
    // XimaReadCacheUseCase.
    return provideInstance(repositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider);
  }

  public static XimaReadCacheUseCase provideInstance(
      Provider<XimaRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaReadCacheUseCase(repositoryProvider.get(), threadSchedulerProvider.get(),
        postThreadSchedulerProvider.get());
  }

  public static XimaReadCacheUseCase_Factory create(
      Provider<XimaRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaReadCacheUseCase_Factory(repositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider);
  }

  /**
   * Bypasses the providers, for callers that already hold the repository and both schedulers.
   */
  public static XimaReadCacheUseCase newXimaReadCacheUseCase(XimaRepository repository,
      Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new XimaReadCacheUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
