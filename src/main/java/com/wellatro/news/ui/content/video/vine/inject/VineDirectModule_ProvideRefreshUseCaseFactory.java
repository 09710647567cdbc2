/*
 * Supplies the refresh use case for Card lists keyed by VineDirectRequest, built by
 * VineDirectModule.provideRefreshUseCase from a VineDirectRepository, an IO scheduler and a UI
 * scheduler. Each get resolves all three providers through provideInstance and hands the values to
 * the proxy method. That method refuses a null result with a NullPointerException. The factory
 * holds no built instance, so the module method runs on every call.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineDirectModule_ProvideRefreshUseCaseFactory
    implements Factory<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> {
  private final VineDirectModule module;

  private final Provider<VineDirectRepository> repositoryProvider;

  /**
   * The IO and UI scheduler providers share one type, so their order in the constructor and create
   * is the only thing keeping them apart.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public VineDirectModule_ProvideRefreshUseCaseFactory(VineDirectModule module,
      Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> provideInstance(
      VineDirectModule module, Provider<VineDirectRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Resolution order is repository, then IO scheduler, then UI scheduler; an exception from an
    // earlier provider stops the later ones from being asked.
    return proxyProvideRefreshUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VineDirectModule_ProvideRefreshUseCaseFactory create(VineDirectModule module,
      Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Only wires the providers; nothing is resolved here.
    return new VineDirectModule_ProvideRefreshUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> proxyProvideRefreshUseCase(
      VineDirectModule instance, VineDirectRepository repository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // The message is attached to the NullPointerException thrown when the module returns null.
    return Preconditions.checkNotNull(instance.provideRefreshUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
