/*
 * Dagger Factory for XimaLoadMoreUseCase that holds one XimaRepository Provider and two Scheduler
 * Providers. get delegates to provideInstance, which resolves each provider and calls the use case
 * constructor. create builds the factory from the providers, and newXimaLoadMoreUseCase constructs
 * the use case directly from resolved values. The three fields are final and are set once in the
 * constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data.XimaRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaLoadMoreUseCase_Factory implements Factory<XimaLoadMoreUseCase> {
  /**
   * Kept as a Provider so the repository is looked up at each get() call rather than when the
   * factory is built.
   */
  private final Provider<XimaRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaLoadMoreUseCase_Factory(
      Provider<XimaRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaLoadMoreUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider);
  }

  public static XimaLoadMoreUseCase provideInstance(
      Provider<XimaRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Resolves the providers in constructor order: the repository, then the scheduler for
    // threadScheduler, then the one for postThreadScheduler. It builds a new use case on every
    // call.
    return new XimaLoadMoreUseCase(repositoryProvider.get(), threadSchedulerProvider.get(),
        postThreadSchedulerProvider.get());
  }

  public static XimaLoadMoreUseCase_Factory create(
      Provider<XimaRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaLoadMoreUseCase_Factory(repositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider);
  }

  public static XimaLoadMoreUseCase newXimaLoadMoreUseCase(XimaRepository repository,
      Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new XimaLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
