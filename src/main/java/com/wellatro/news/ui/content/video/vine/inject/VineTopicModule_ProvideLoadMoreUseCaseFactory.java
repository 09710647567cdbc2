/*
 * Supplies the load-more use case by resolving a repository provider and IO and UI scheduler
 * providers, then passing the results to VineTopicModule.provideLoadMoreUseCase. get() delegates
 * to the static provideInstance, which resolves all three providers and hands off to
 * proxyProvideLoadMoreUseCase. There a null result becomes a NullPointerException. create builds
 * the factory without resolving anything.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.data.VineTopicRepository;
import com.wellatro.news.ui.content.video.vine.domain.VineResponse;
import com.wellatro.news.ui.content.video.vine.domain.VineTopicRequest;
import com.wellatro.thor.domain.LoadMoreUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineTopicModule_ProvideLoadMoreUseCaseFactory implements Factory<LoadMoreUseCase<Card, VineTopicRequest, VineResponse>> {
  private final VineTopicModule module;

  private final Provider<VineTopicRepository> repositoryProvider;

  /**
   * Both scheduler providers have the plain type Scheduler, so swapping them with
   * uiSchedulerProvider would compile but would change where the load work runs.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public VineTopicModule_ProvideLoadMoreUseCaseFactory(
      VineTopicModule module,
      Provider<VineTopicRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public LoadMoreUseCase<Card, VineTopicRequest, VineResponse> get() {
    return provideInstance(
        module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LoadMoreUseCase<Card, VineTopicRequest, VineResponse> provideInstance(
      VineTopicModule module,
      Provider<VineTopicRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Providers resolve in argument order, repository first, on every get() call, so each call
    // builds a new use case.
    return proxyProvideLoadMoreUseCase(
        module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VineTopicModule_ProvideLoadMoreUseCaseFactory create(
      VineTopicModule module,
      Provider<VineTopicRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Only wraps the providers; no repository or scheduler is resolved at this point.
    return new VineTopicModule_ProvideLoadMoreUseCaseFactory(
        module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LoadMoreUseCase<Card, VineTopicRequest, VineResponse> proxyProvideLoadMoreUseCase(
      VineTopicModule instance,
      VineTopicRepository repository,
      Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // The module method is expected to return a value; null is rejected here with a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        instance.provideLoadMoreUseCase(repository, ioScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
