package com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.category.list.data.XimaCategoryListRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * The type Xima category list refresh use case factory.
 */
public final class XimaCategoryListRefreshUseCase_Factory implements Factory<XimaCategoryListRefreshUseCase> {
  /**
   * Providers are held instead of instances, so nothing is resolved until get() runs.
   */
  private final Provider<XimaCategoryListRepository> repositoryProvider;

  /**
   * Both scheduler providers have the type Scheduler, so only argument order tells them apart. The
   * IO one goes first and the UI one second. A swap still compiles but passes the UI scheduler as
   * threadScheduler.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Instantiates a new Xima category list refresh use case factory.
   *
   * @param repositoryProvider         the repository provider
   * @param threadSchedulerProvider    the thread scheduler provider
   * @param postThreadSchedulerProvider the post thread scheduler provider
   */
  public XimaCategoryListRefreshUseCase_Factory(Provider<XimaCategoryListRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
      // Stored exactly as passed, with no null check. A null provider fails only on the first
      // get().
      this.repositoryProvider = repositoryProvider;
      this.threadSchedulerProvider = threadSchedulerProvider;
      this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    }

  @Override
public XimaCategoryListRefreshUseCase get() {
    // Every call builds a new use case. The component wraps this factory in DoubleCheck to keep
    // one per component.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Provide instance xima category list refresh use case.
   *
   * @param repositoryProvider         the repository provider
   * @param threadSchedulerProvider    the thread scheduler provider
   * @param postThreadSchedulerProvider the post thread scheduler provider
   * @return the xima category list refresh use case
   */
  public static XimaCategoryListRefreshUseCase provideInstance(Provider<XimaCategoryListRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
    // Each provider is asked once per new instance, in constructor argument order.
    return new XimaCategoryListRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  /**
   * Create xima category list refresh use case factory.
   *
   * @param repositoryProvider         the repository provider
   * @param threadSchedulerProvider    the thread scheduler provider
   * @param postThreadSchedulerProvider the post thread scheduler provider
   * @return the xima category list refresh use case factory
   */
  public static XimaCategoryListRefreshUseCase_Factory create(Provider<XimaCategoryListRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
    // Only wraps the providers. No dependency is resolved at this point.
    return new XimaCategoryListRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * New xima category list refresh use case xima category list refresh use case.
   *
   * @param ximaCategoryListRepository the xima category list repository
   * @param threadScheduler            the thread scheduler
   * @param postThreadScheduler        the post thread scheduler
   * @return the xima category list refresh use case
   */
  public static XimaCategoryListRefreshUseCase newXimaCategoryListRefreshUseCase(XimaCategoryListRepository ximaCategoryListRepository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    // Builds straight from ready instances, skipping the providers. The IO-then-UI order still
    // applies.
    return new XimaCategoryListRefreshUseCase(ximaCategoryListRepository, threadScheduler, postThreadScheduler);
  }
}
