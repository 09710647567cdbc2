/*
 * Supplies XimaCategoryAllRefreshUseCase objects: the factory keeps providers for the repository
 * and both schedulers, and get resolves them fresh and calls the use case constructor. It holds no
 * instance between calls, so two get calls give two use cases unless a caller caches the first, as
 * the component's DoubleCheck wrapper does.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.category.all.data.XimaCategoryAllRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaCategoryAllRefreshUseCase_Factory implements Factory<XimaCategoryAllRefreshUseCase> {
  private final Provider<XimaCategoryAllRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaCategoryAllRefreshUseCase_Factory(
      Provider<XimaCategoryAllRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaCategoryAllRefreshUseCase get() {
    // Takes the same path as the static provideInstance, so both entry points construct
    // identically.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaCategoryAllRefreshUseCase provideInstance(
      Provider<XimaCategoryAllRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Each provider's get is called once per construction: repository first, then the IO and UI
    // schedulers.
    return new XimaCategoryAllRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static XimaCategoryAllRefreshUseCase_Factory create(
      Provider<XimaCategoryAllRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Only stores the providers; nothing is resolved until get.
    return new XimaCategoryAllRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaCategoryAllRefreshUseCase newXimaCategoryAllRefreshUseCase(
      XimaCategoryAllRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // Constructs directly from resolved values, skipping the providers.
    return new XimaCategoryAllRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
