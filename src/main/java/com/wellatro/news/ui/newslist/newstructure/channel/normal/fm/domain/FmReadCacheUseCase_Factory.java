/*
 * Builds FmReadCacheUseCase in two steps. First it calls the constructor with a repository and two
 * schedulers taken from their providers. Then it sets the transformer set through
 * FmReadCacheUseCase_MembersInjector. get() and provideInstance build a new instance on every
 * call. newFmReadCacheUseCase runs only the first step, so the transformer set stays unset until
 * the caller supplies it.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data.FmChannelRepository;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class FmReadCacheUseCase_Factory implements Factory<FmReadCacheUseCase> {
  private final Provider<FmChannelRepository> repositoryProvider;

  /**
   * This provider and postThreadSchedulerProvider have the same type, so only constructor argument
   * order keeps the background and result schedulers apart.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Queried once per built instance, after the constructor has returned.
   */
  private final Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider;

  public FmReadCacheUseCase_Factory(Provider<FmChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public FmReadCacheUseCase get() {
    // Passes the stored providers to the static builder, so get() and direct callers follow the
    // same construction path.
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static FmReadCacheUseCase provideInstance(
      Provider<FmChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    // The constructor must run first, because the setter needs an existing instance.
    FmReadCacheUseCase instance =
        new FmReadCacheUseCase(
            repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // The set is applied before the instance is returned, so callers of get() never receive a use
    // case without transformers.
    FmReadCacheUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static FmReadCacheUseCase_Factory create(
      Provider<FmChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    return new FmReadCacheUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Returns an instance that has not received its transformers. The caller must then call
   * injectSetTransformers or setTransformers.
   */
  public static FmReadCacheUseCase newFmReadCacheUseCase(
      FmChannelRepository fmChannelRepository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new FmReadCacheUseCase(fmChannelRepository, threadScheduler, postThreadScheduler);
  }
}
