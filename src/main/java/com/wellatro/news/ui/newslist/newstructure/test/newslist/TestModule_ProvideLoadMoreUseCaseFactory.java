/*
 * Supplies a card LoadMoreUseCase to Dagger by calling TestModule.provideLoadMoreUseCase with a
 * TestingNewsListRepository and the IO and UI schedulers. The factory keeps the module and three
 * providers. Each get() resolves them afresh and passes the values on, so no use case is stored
 * here.
 */
package com.wellatro.news.ui.newslist.newstructure.test.newslist;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class TestModule_ProvideLoadMoreUseCaseFactory implements Factory<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>> {
  private final TestModule module;

  private final Provider<TestingNewsListRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  /**
   * Has the same Scheduler type as the IO provider, so only constructor position separates the
   * two.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public TestModule_ProvideLoadMoreUseCaseFactory(TestModule module,
      Provider<TestingNewsListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> provideInstance(
      TestModule module, Provider<TestingNewsListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // The order is repository, IO, then UI, and it must match the module method's parameters;
    // swapping the two schedulers would still compile.
    return proxyProvideLoadMoreUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static TestModule_ProvideLoadMoreUseCaseFactory create(TestModule module,
      Provider<TestingNewsListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Returns a new factory on every call, bound to this module and these providers.
    return new TestModule_ProvideLoadMoreUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> proxyProvideLoadMoreUseCase(
      TestModule instance, TestingNewsListRepository repository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // A null result from the module throws a NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
