package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data.FmChannelRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class FmChannelUpdateUseCase_Factory implements Factory<FmChannelUpdateUseCase> {
  private final Provider<FmChannelRepository> fmChannelRepositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public FmChannelUpdateUseCase_Factory(Provider<FmChannelRepository> fmChannelRepositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.fmChannelRepositoryProvider = fmChannelRepositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public FmChannelUpdateUseCase get() {
    return provideInstance(fmChannelRepositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static FmChannelUpdateUseCase provideInstance(
      Provider<FmChannelRepository> fmChannelRepositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    FmChannelUpdateUseCase instance = new FmChannelUpdateUseCase(fmChannelRepositoryProvider.get(),
        threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    FmChannelUpdateUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static FmChannelUpdateUseCase_Factory create(
      Provider<FmChannelRepository> fmChannelRepositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new FmChannelUpdateUseCase_Factory(fmChannelRepositoryProvider, threadSchedulerProvider,
        postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static FmChannelUpdateUseCase newFmChannelUpdateUseCase(FmChannelRepository fmChannelRepository,
      Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new FmChannelUpdateUseCase(fmChannelRepository, threadScheduler, postThreadScheduler);
  }
}
