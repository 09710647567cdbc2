/*
 * Creates XimaCategoryAllLoadMoreUseCase instances from three providers: create only stores the
 * providers, and each get call resolves all three and passes their values to the use case
 * constructor. No caching happens here, so every get yields a new use case; callers that need one
 * shared instance must wrap the factory, as the component does with DoubleCheck.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.category.all.data.XimaCategoryAllRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class XimaCategoryAllLoadMoreUseCase_Factory implements Factory<XimaCategoryAllLoadMoreUseCase> {
  private final Provider<XimaCategoryAllRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public XimaCategoryAllLoadMoreUseCase_Factory(
      Provider<XimaCategoryAllRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public XimaCategoryAllLoadMoreUseCase get() {
    // Delegates to provideInstance, so this path and the static one build the use case the same
    // way.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaCategoryAllLoadMoreUseCase provideInstance(
      Provider<XimaCategoryAllRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Providers are resolved in argument order: repository, then IO scheduler, then UI scheduler.
    return new XimaCategoryAllLoadMoreUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static XimaCategoryAllLoadMoreUseCase_Factory create(
      Provider<XimaCategoryAllRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new XimaCategoryAllLoadMoreUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static XimaCategoryAllLoadMoreUseCase newXimaCategoryAllLoadMoreUseCase(
      XimaCategoryAllRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // Takes already-resolved values, for callers that hold no providers.
    return new XimaCategoryAllLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
