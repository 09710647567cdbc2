/*
 * Supplies the load-more use case for the test ad page by calling
 * TestAdModule.provideLoadMoreUseCase. get() runs provideInstance, which resolves the repository,
 * IO scheduler and UI scheduler providers in that order and passes the values to
 * proxyProvideLoadMoreUseCase. The proxy calls the module method and rejects a null result. create
 * builds the factory from a module and three providers.
 */
package com.wellatro.news.ui.newslist.newstructure.test.adlist;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class TestAdModule_ProvideLoadMoreUseCaseFactory implements Factory<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>> {
  private final TestAdModule module;

  private final Provider<TestingAdListRepository> repositoryProvider;

  /**
   * The two scheduler providers have the same type. Which one is IO and which is UI depends only
   * on the order in which they are passed to the constructor and to create.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public TestAdModule_ProvideLoadMoreUseCaseFactory(TestAdModule module,
      Provider<TestingAdListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> get() {
    // Nothing is cached here. Each get() asks the module again, which builds a new use case with a
    // new transformer.
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> provideInstance(
      TestAdModule module, Provider<TestingAdListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Each provider's get() is called here, once per call, in the listed order.
    return proxyProvideLoadMoreUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static TestAdModule_ProvideLoadMoreUseCaseFactory create(TestAdModule module,
      Provider<TestingAdListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new TestAdModule_ProvideLoadMoreUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> proxyProvideLoadMoreUseCase(
      TestAdModule instance, TestingAdListRepository repository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, because the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
