/*
 * Builds a RefreshUseCase for Card lists from the test repository and two Schedulers, one named
 * for I/O and one for the UI, by passing them to TestModule.provideRefreshUseCase. get() calls
 * provideInstance, which resolves the repository, I/O scheduler and UI scheduler providers in that
 * order and passes the values to proxyProvideRefreshUseCase. Nothing is cached here, so each get()
 * asks the module for a new result.
 */
package com.wellatro.news.ui.newslist.newstructure.test.newslist;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class TestModule_ProvideRefreshUseCaseFactory
    implements Factory<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>> {
  private final TestModule module;

  private final Provider<TestingNewsListRepository> repositoryProvider;

  /**
   * Both scheduler providers have the same type, Scheduler, and are told apart only by their
   * position in the constructor and in create. Swapping the two arguments would still compile, but
   * the threads given to the use case would be swapped.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public TestModule_ProvideRefreshUseCaseFactory(
      TestModule module,
      Provider<TestingNewsListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> provideInstance(
      TestModule module,
      Provider<TestingNewsListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Each provider is resolved on every call, so a provider that is not scoped hands a fresh
    // repository or scheduler to each new use case.
    return proxyProvideRefreshUseCase(
        module,
        repositoryProvider.get(),
        ioSchedulerProvider.get(),
        uiSchedulerProvider.get());
  }

  public static TestModule_ProvideRefreshUseCaseFactory create(
      TestModule module,
      Provider<TestingNewsListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new TestModule_ProvideRefreshUseCaseFactory(
        module,
        repositoryProvider,
        ioSchedulerProvider,
        uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>
      proxyProvideRefreshUseCase(
          TestModule instance,
          TestingNewsListRepository repository,
          Scheduler ioScheduler,
          Scheduler uiScheduler) {
    // Throws NullPointerException with this message if provideRefreshUseCase returns null.
    return Preconditions.checkNotNull(
        instance.provideRefreshUseCase(repository, ioScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
