/*
 * Supplies the load-more use case for card lists, typed over NormalChannelRequest and
 * ChannelResponse, by delegating to VineChannelModule.provideLoadMoreUseCase. get() passes the
 * stored providers to provideInstance. That method resolves the repository, the IO scheduler and
 * the UI scheduler, in that order, and hands them to proxyProvideLoadMoreUseCase, which runs the
 * module method and rejects a null result. Nothing is kept between calls, so each get() yields
 * whatever the module returns for that call.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.thor.domain.LoadMoreUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineChannelModule_ProvideLoadMoreUseCaseFactory implements Factory<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>> {
  private final VineChannelModule module;

  private final Provider<NormalChannelRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  /**
   * Both scheduler providers have the same type, Scheduler, so only their position in the
   * constructor and in provideInstance keeps IO and UI apart.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public VineChannelModule_ProvideLoadMoreUseCaseFactory(VineChannelModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> provideInstance(VineChannelModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // The providers are queried on every call, not at construction, so any scoping or reuse of the
    // repository and schedulers is decided by those providers, not here.
    return proxyProvideLoadMoreUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VineChannelModule_ProvideLoadMoreUseCaseFactory create(VineChannelModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new VineChannelModule_ProvideLoadMoreUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> proxyProvideLoadMoreUseCase(VineChannelModule instance, NormalChannelRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so a caller of get() never receives null.
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
