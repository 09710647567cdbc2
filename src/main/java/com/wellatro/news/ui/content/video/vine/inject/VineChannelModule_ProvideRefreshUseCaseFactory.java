/*
 * Supplies the refresh use case for card lists, typed over NormalChannelRequest and
 * ChannelResponse, by delegating to VineChannelModule.provideRefreshUseCase. get() hands the
 * stored providers to provideInstance. That method resolves the repository and both schedulers and
 * passes them to proxyProvideRefreshUseCase, which calls the module and rejects null. Its inputs
 * match those of the load-more factory, and neither class keeps what it builds, so each get()
 * obtains a new result from the module.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineChannelModule_ProvideRefreshUseCaseFactory implements Factory<RefreshUseCase<Card, NormalChannelRequest, ChannelResponse>> {
  private final VineChannelModule module;

  private final Provider<NormalChannelRepository> repositoryProvider;

  /**
   * The IO and UI providers are both plain Scheduler providers and are told apart only by their
   * position in every signature here; swapping them compiles without error.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public VineChannelModule_ProvideRefreshUseCaseFactory(VineChannelModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RefreshUseCase<Card, NormalChannelRequest, ChannelResponse> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, NormalChannelRequest, ChannelResponse> provideInstance(VineChannelModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // The providers are read per call, left to right, so the repository is obtained before either
    // scheduler.
    return proxyProvideRefreshUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VineChannelModule_ProvideRefreshUseCaseFactory create(VineChannelModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new VineChannelModule_ProvideRefreshUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, NormalChannelRequest, ChannelResponse> proxyProvideRefreshUseCase(VineChannelModule instance, NormalChannelRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideRefreshUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
