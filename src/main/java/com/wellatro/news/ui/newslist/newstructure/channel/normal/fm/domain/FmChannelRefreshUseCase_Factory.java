package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data.FmChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class FmChannelRefreshUseCase_Factory implements Factory<FmChannelRefreshUseCase> {
  private final Provider<FmChannelRepository> fmChannelRepositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider;

  public FmChannelRefreshUseCase_Factory(Provider<FmChannelRepository> fmChannelRepositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    this.fmChannelRepositoryProvider = fmChannelRepositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public FmChannelRefreshUseCase get() {
    return provideInstance(fmChannelRepositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static FmChannelRefreshUseCase provideInstance(
      Provider<FmChannelRepository> fmChannelRepositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    FmChannelRefreshUseCase instance = new FmChannelRefreshUseCase(fmChannelRepositoryProvider.get(),
        threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    instance.setTransformers(observableTransformersProvider.get());
    return instance;
  }

  public static FmChannelRefreshUseCase_Factory create(
      Provider<FmChannelRepository> fmChannelRepositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    return new FmChannelRefreshUseCase_Factory(fmChannelRepositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static FmChannelRefreshUseCase newFmChannelRefreshUseCase(FmChannelRepository fmChannelRepository,
      Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new FmChannelRefreshUseCase(fmChannelRepository, threadScheduler, postThreadScheduler);
  }
}
