/*
 * Builds PushHistoryReadCacheUseCase objects for Dagger from four providers held in fields. get
 * hands the stored providers to the static provideInstance, which constructs the use case from the
 * repository and both schedulers, then fetches the ReadCacheResponse transformer set and applies
 * it through the members injector. create builds a factory around given providers, and
 * newPushHistoryReadCacheUseCase calls only the constructor, without the transformer set.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRepository;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class PushHistoryReadCacheUseCase_Factory implements Factory<PushHistoryReadCacheUseCase> {
  private final Provider<PushHistoryRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider;

  public PushHistoryReadCacheUseCase_Factory(
      Provider<PushHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Every call returns a new object and fetches each provider again. This class holds no instance
   * of its own between calls.
   */
  @Override
  public PushHistoryReadCacheUseCase get() {
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static PushHistoryReadCacheUseCase provideInstance(
      Provider<PushHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    // The three constructor values are fetched in the order repository, thread scheduler,
    // post-thread scheduler. The two Scheduler providers share a type, so exchanging them would
    // still compile.
    PushHistoryReadCacheUseCase instance =
        new PushHistoryReadCacheUseCase(
            repositoryProvider.get(),
            threadSchedulerProvider.get(),
            postThreadSchedulerProvider.get());
    // The set is applied only after the constructor returns, the same order Dagger uses for an
    // injected method. Anything in the base constructor therefore runs before the transformers
    // exist.
    PushHistoryReadCacheUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  public static PushHistoryReadCacheUseCase_Factory create(
      Provider<PushHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    return new PushHistoryReadCacheUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * The result has not had setTransformers called. Anyone building through this method must pass
   * the set afterwards, for example with the injector's static injectSetTransformers.
   */
  public static PushHistoryReadCacheUseCase newPushHistoryReadCacheUseCase(
      PushHistoryRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new PushHistoryReadCacheUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
