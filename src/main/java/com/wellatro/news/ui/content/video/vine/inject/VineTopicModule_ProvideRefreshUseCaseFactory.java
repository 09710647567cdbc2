/*
 * Supplies the refresh use case by resolving a repository provider and two scheduler providers,
 * then passing the results to VineTopicModule.provideRefreshUseCase. get() runs through the static
 * provideInstance to proxyProvideRefreshUseCase, which rejects a null result with a
 * NullPointerException. create builds the factory without resolving anything. The structure
 * matches the load-more factory, differing only in the module method called and the type returned.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.data.VineTopicRepository;
import com.wellatro.news.ui.content.video.vine.domain.VineResponse;
import com.wellatro.news.ui.content.video.vine.domain.VineTopicRequest;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineTopicModule_ProvideRefreshUseCaseFactory implements Factory<RefreshUseCase<Card, VineTopicRequest, VineResponse>> {
  private final VineTopicModule module;
  private final Provider<VineTopicRepository> repositoryProvider;
  /**
   * Becomes the module's IO scheduler argument; because both scheduler providers share one type,
   * their order in the constructor and in create must be kept as it is.
   */
  private final Provider<Scheduler> ioSchedulerProvider;
  private final Provider<Scheduler> uiSchedulerProvider;

  public VineTopicModule_ProvideRefreshUseCaseFactory(
                                                      VineTopicModule module, Provider<VineTopicRepository> repositoryProvider
      , Provider<Scheduler> ioSchedulerProvider,
                                                      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RefreshUseCase<Card, VineTopicRequest, VineResponse> get() {
    // Passes the stored module and providers on; the static methods do all the resolution.
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, VineTopicRequest, VineResponse> provideInstance(
VineTopicModule module, Provider<VineTopicRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Resolves the repository, then the IO scheduler, then the UI scheduler, and builds a new use
    // case on each call.
    return proxyProvideRefreshUseCase(
        module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VineTopicModule_ProvideRefreshUseCaseFactory create(
      VineTopicModule module, Provider<VineTopicRepository> repositoryProvider
      , Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Stores the providers only; resolution waits until get() runs.
    return new VineTopicModule_ProvideRefreshUseCaseFactory(module,repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, VineTopicRequest, VineResponse> proxyProvideRefreshUseCase(
      VineTopicModule instance,
      VineTopicRepository repository,
      Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // Preconditions.checkNotNull turns a null from the module into a NullPointerException, so this
    // factory never returns null.
    return Preconditions.checkNotNull(
        instance.provideRefreshUseCase(repository, ioScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
