package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineVideoCollectionModule_ProvideUpdateUseCaseFactory implements Factory<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> {
  private final VineVideoCollectionModule module;

  private final Provider<NormalChannelRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public VineVideoCollectionModule_ProvideUpdateUseCaseFactory(VineVideoCollectionModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideInstance(VineVideoCollectionModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvideUpdateUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VineVideoCollectionModule_ProvideUpdateUseCaseFactory create(VineVideoCollectionModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new VineVideoCollectionModule_ProvideUpdateUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository proxyProvideUpdateUseCase(VineVideoCollectionModule instance, NormalChannelRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    return Preconditions.checkNotNull(instance.provideUpdateUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
