package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.thor.domain.ReadCacheUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineVideoCollectionModule_ProvideReadCacheUseCaseFactory implements Factory<ReadCacheUseCase<Card>> {
  private final VineVideoCollectionModule module;

  private final Provider<NormalChannelRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public VineVideoCollectionModule_ProvideReadCacheUseCaseFactory(VineVideoCollectionModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ReadCacheUseCase<Card> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ReadCacheUseCase<Card> provideInstance(VineVideoCollectionModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvideReadCacheUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VineVideoCollectionModule_ProvideReadCacheUseCaseFactory create(VineVideoCollectionModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new VineVideoCollectionModule_ProvideReadCacheUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ReadCacheUseCase<Card> proxyProvideReadCacheUseCase(VineVideoCollectionModule instance, NormalChannelRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    return Preconditions.checkNotNull(instance.provideReadCacheUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
