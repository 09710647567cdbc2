package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data.FmChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class FmChannelLoadMoreUseCase_Factory implements Factory<FmChannelLoadMoreUseCase> {
  private final Provider<FmChannelRepository> fmChannelRepositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider;

  public FmChannelLoadMoreUseCase_Factory(Provider<FmChannelRepository> fmChannelRepositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    this.fmChannelRepositoryProvider = fmChannelRepositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public FmChannelLoadMoreUseCase get() {
    return provideInstance(fmChannelRepositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static FmChannelLoadMoreUseCase provideInstance(
      Provider<FmChannelRepository> fmChannelRepositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    FmChannelLoadMoreUseCase instance = new FmChannelLoadMoreUseCase(fmChannelRepositoryProvider.get(),
        threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    instance.setTransformers(observableTransformersProvider.get());
    return instance;
  }

  public static FmChannelLoadMoreUseCase_Factory create(
      Provider<FmChannelRepository> fmChannelRepositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    return new FmChannelLoadMoreUseCase_Factory(fmChannelRepositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static FmChannelLoadMoreUseCase newFmChannelLoadMoreUseCase(FmChannelRepository fmChannelRepository,
      Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new FmChannelLoadMoreUseCase(fmChannelRepository, threadScheduler, postThreadScheduler);
  }
}
