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

public final class VineVideoCollectionModule_ProvideLoadMoreUseCaseFactory implements Factory<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>> {
  private final VineVideoCollectionModule module;

  private final Provider<NormalChannelRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public VineVideoCollectionModule_ProvideLoadMoreUseCaseFactory(VineVideoCollectionModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> provideInstance(VineVideoCollectionModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvideLoadMoreUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VineVideoCollectionModule_ProvideLoadMoreUseCaseFactory create(VineVideoCollectionModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new VineVideoCollectionModule_ProvideLoadMoreUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> proxyProvideLoadMoreUseCase(VineVideoCollectionModule instance, NormalChannelRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
