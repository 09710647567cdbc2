/*
 * Dagger Factory that builds HotChannelReadCacheUseCase from four providers. get() passes the
 * stored providers to the static provideInstance, which builds the use case and then sets its
 * ReadCacheResponse<Card> transformer set before returning it. It gets the repository and both
 * schedulers for construction, and the transformer set immediately after, through the members
 * injector. create wraps providers in a new factory. newHotChannelReadCacheUseCase constructs
 * only, leaving the transformer step to the caller.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotChannelRepository;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class HotChannelReadCacheUseCase_Factory
    implements Factory<HotChannelReadCacheUseCase> {
  /**
   * Providers are held instead of values, so every get() call queries them again; sharing across
   * calls depends on how each is bound.
   */
  private final Provider<HotChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Its element type must match the setter's parameter exactly, ObservableTransformer from
   * ReadCacheResponse<Card> to ReadCacheResponse<Card>, or the injector call below would not
   * compile.
   */
  private final Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
      observableTransformersProvider;

  public HotChannelReadCacheUseCase_Factory(
      Provider<HotChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
          observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Builds a new instance from the providers on each call; this class caches nothing itself.
   */
  @Override
  public HotChannelReadCacheUseCase get() {
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static HotChannelReadCacheUseCase provideInstance(
      Provider<HotChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
          observableTransformersProvider) {
    // Both scheduler providers share the Scheduler type, so their order must follow the
    // constructor's thread then post-thread parameters; swapping them compiles but exchanges the
    // schedulers.
    HotChannelReadCacheUseCase instance =
        new HotChannelReadCacheUseCase(
            repositoryProvider.get(),
            threadSchedulerProvider.get(),
            postThreadSchedulerProvider.get());
    // Transformers are set before return, so the instance from this method never lacks them.
    HotChannelReadCacheUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  public static HotChannelReadCacheUseCase_Factory create(
      Provider<HotChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
          observableTransformersProvider) {
    return new HotChannelReadCacheUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Skips setTransformers entirely; whoever calls this has to provide the transformer set
   * separately.
   */
  public static HotChannelReadCacheUseCase newHotChannelReadCacheUseCase(
      HotChannelRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new HotChannelReadCacheUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
