package com.wellatro.news.ui.newslist.newstructure.channel.hot.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotChannelRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class HotChannelUpdateUseCase_Factory implements Factory<HotChannelUpdateUseCase> {
  private final Provider<HotChannelRepository> hotChannelRepositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public HotChannelUpdateUseCase_Factory(Provider<HotChannelRepository> hotChannelRepositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.hotChannelRepositoryProvider = hotChannelRepositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public HotChannelUpdateUseCase get() {
    return provideInstance(hotChannelRepositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static HotChannelUpdateUseCase provideInstance(
      Provider<HotChannelRepository> hotChannelRepositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    HotChannelUpdateUseCase instance = new HotChannelUpdateUseCase(hotChannelRepositoryProvider.get(),
        threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    instance.setTransformers(observableTransformersProvider.get());
    return instance;
  }

  public static HotChannelUpdateUseCase_Factory create(
      Provider<HotChannelRepository> hotChannelRepositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new HotChannelUpdateUseCase_Factory(hotChannelRepositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static HotChannelUpdateUseCase newHotChannelUpdateUseCase(HotChannelRepository hotChannelRepository,
      Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new HotChannelUpdateUseCase(hotChannelRepository, threadScheduler, postThreadScheduler);
  }
}
