/*
 * Supplies the load-more use case for Card lists keyed by VineDirectRequest by resolving a
 * VineDirectRepository plus an IO and a UI scheduler and passing them to
 * VineDirectModule.provideLoadMoreUseCase. Calls run from get to provideInstance to the proxy
 * method. The providers are resolved on each call, nothing is cached, and a null return from the
 * module becomes a NullPointerException.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineDirectModule_ProvideLoadMoreUseCaseFactory
    implements Factory<LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> {
  private final VineDirectModule module;

  private final Provider<VineDirectRepository> repositoryProvider;

  /**
   * Both scheduler fields have the same Scheduler type and are told apart only by position;
   * swapping the two arguments to the constructor or create still compiles and swaps which
   * scheduler fills which role.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public VineDirectModule_ProvideLoadMoreUseCaseFactory(VineDirectModule module,
      Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>> provideInstance(
      VineDirectModule module, Provider<VineDirectRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Arguments resolve left to right as repository, IO scheduler, UI scheduler, which is also the
    // parameter order of the module method.
    return proxyProvideLoadMoreUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VineDirectModule_ProvideLoadMoreUseCaseFactory create(VineDirectModule module,
      Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Providers are kept as given; none is resolved until get.
    return new VineDirectModule_ProvideLoadMoreUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>> proxyProvideLoadMoreUseCase(
      VineDirectModule instance, VineDirectRepository repository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // Rejects a null from the module method with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
