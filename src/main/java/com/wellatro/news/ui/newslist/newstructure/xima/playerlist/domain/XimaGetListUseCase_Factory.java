/*
 * Dagger Factory that builds XimaGetListUseCase from three Providers: one for XimaRepository and
 * two for Scheduler. create wraps the providers in a factory. get resolves each provider and calls
 * the use case constructor through provideInstance. newXimaGetListUseCase takes values that are
 * already resolved. The provider fields are final and are set once in the constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data.XimaRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaGetListUseCase_Factory implements Factory<XimaGetListUseCase> {
  /**
   * Stored without being resolved, so the repository is fetched only when get() runs.
   */
  private final Provider<XimaRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaGetListUseCase_Factory(
      Provider<XimaRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaGetListUseCase get() {
    // Each call resolves all three providers again and builds a new XimaGetListUseCase, so this
    // factory does no caching of its own.
    return provideInstance(repositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider);
  }

  public static XimaGetListUseCase provideInstance(
      Provider<XimaRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Provider order matches the constructor: repository, then the scheduler for the @IO
    // parameter, then the one for the @UI parameter. Swapping the two Scheduler providers would
    // still compile but would swap the schedulers.
    return new XimaGetListUseCase(repositoryProvider.get(), threadSchedulerProvider.get(),
        postThreadSchedulerProvider.get());
  }

  public static XimaGetListUseCase_Factory create(
      Provider<XimaRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaGetListUseCase_Factory(repositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider);
  }

  public static XimaGetListUseCase newXimaGetListUseCase(XimaRepository repository,
      Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new XimaGetListUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
