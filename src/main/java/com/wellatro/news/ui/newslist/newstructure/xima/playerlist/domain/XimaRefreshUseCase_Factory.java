/*
 * Dagger Factory for XimaRefreshUseCase that keeps one XimaRepository Provider and two Scheduler
 * Providers. create builds the factory from the providers. get goes through provideInstance, which
 * resolves every provider and invokes the use case constructor. newXimaRefreshUseCase constructs
 * from values that are already resolved. The provider fields are final and set once.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data.XimaRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaRefreshUseCase_Factory implements Factory<XimaRefreshUseCase> {
  private final Provider<XimaRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaRefreshUseCase_Factory(
      Provider<XimaRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaRefreshUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider);
  }

  public static XimaRefreshUseCase provideInstance(
      Provider<XimaRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Each call resolves all three providers and builds a new XimaRefreshUseCase, which registers
    // its three transformers in its own constructor.
    return new XimaRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(),
        postThreadSchedulerProvider.get());
  }

  public static XimaRefreshUseCase_Factory create(
      Provider<XimaRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider);
  }

  public static XimaRefreshUseCase newXimaRefreshUseCase(XimaRepository repository,
      Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new XimaRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
