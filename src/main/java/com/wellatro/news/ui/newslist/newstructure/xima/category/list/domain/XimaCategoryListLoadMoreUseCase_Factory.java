package com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain;

import com.wellatro.news.ui.newslist.newstructure.xima.category.list.data.XimaCategoryListRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * The type Xima category list load more use case factory.
 */
public final class XimaCategoryListLoadMoreUseCase_Factory implements Factory<XimaCategoryListLoadMoreUseCase> {
  /**
   * Providers are held instead of instances, so nothing is resolved until get() runs.
   */
  private final Provider<XimaCategoryListRepository> repositoryProvider;

  /**
   * Both scheduler providers have the type Scheduler, so only argument order tells them apart. The
   * IO one must come first and the UI one second. Swapping them still compiles but hands the UI
   * scheduler to threadScheduler.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Instantiates a new Xima category list load more use case factory.
   *
   * @param repositoryProvider         the repository provider
   * @param threadSchedulerProvider    the thread scheduler provider
   * @param postThreadSchedulerProvider the post thread scheduler provider
   */
  public XimaCategoryListLoadMoreUseCase_Factory(Provider<XimaCategoryListRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
      // Stored exactly as passed, with no null check. A null provider fails only when get() is
      // first called.
      this.repositoryProvider = repositoryProvider;
      this.threadSchedulerProvider = threadSchedulerProvider;
      this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    }

  @Override
public XimaCategoryListLoadMoreUseCase get() {
    // Every call builds a new use case. Any single-instance behaviour comes from how the caller
    // wraps this factory.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Provide instance xima category list load more use case.
   *
   * @param repositoryProvider         the repository provider
   * @param threadSchedulerProvider    the thread scheduler provider
   * @param postThreadSchedulerProvider the post thread scheduler provider
   * @return the xima category list load more use case
   */
  public static XimaCategoryListLoadMoreUseCase provideInstance(Provider<XimaCategoryListRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
    // Each provider is asked once per new instance, in constructor argument order: repository, IO
    // scheduler, UI scheduler.
    return new XimaCategoryListLoadMoreUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  /**
   * Create xima category list load more use case factory.
   *
   * @param repositoryProvider         the repository provider
   * @param threadSchedulerProvider    the thread scheduler provider
   * @param postThreadSchedulerProvider the post thread scheduler provider
   * @return the xima category list load more use case factory
   */
  public static XimaCategoryListLoadMoreUseCase_Factory create(Provider<XimaCategoryListRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider) {
    // Only wraps the providers. No dependency is resolved at this point.
    return new XimaCategoryListLoadMoreUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * New xima category list load more use case xima category list load more use case.
   *
   * @param ximaCategoryListRepository the xima category list repository
   * @param threadScheduler            the thread scheduler
   * @param postThreadScheduler        the post thread scheduler
   * @return the xima category list load more use case
   */
  public static XimaCategoryListLoadMoreUseCase newXimaCategoryListLoadMoreUseCase(XimaCategoryListRepository ximaCategoryListRepository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    // Builds directly from instances the caller already holds, skipping the providers. The same
    // IO-then-UI order applies.
    return new XimaCategoryListLoadMoreUseCase(ximaCategoryListRepository, threadScheduler, postThreadScheduler);
  }
}
