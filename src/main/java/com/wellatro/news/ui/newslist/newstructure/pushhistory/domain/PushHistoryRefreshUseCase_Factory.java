/*
 * Creates PushHistoryRefreshUseCase objects for Dagger from four stored providers. get passes them
 * to provideInstance, which runs the constructor with the repository and both schedulers, then
 * fetches the transformer set and applies it through the members injector. create wraps given
 * providers in a factory, while newPushHistoryRefreshUseCase skips the transformer step entirely.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRepository;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class PushHistoryRefreshUseCase_Factory implements Factory<PushHistoryRefreshUseCase> {
  private final Provider<PushHistoryRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

  public PushHistoryRefreshUseCase_Factory(
      Provider<PushHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Builds a new use case on every call and re-queries every provider. Any reuse of one instance
   * has to come from outside this class.
   */
  @Override
  public PushHistoryRefreshUseCase get() {
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static PushHistoryRefreshUseCase provideInstance(
      Provider<PushHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    // The provider order is repository, thread scheduler, post-thread scheduler. The two Scheduler
    // providers have the same type, so a swap here would compile silently.
    PushHistoryRefreshUseCase instance =
        new PushHistoryRefreshUseCase(
            repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // The transformer set is applied only after the constructor has finished, which is the order
    // an injected method needs.
    PushHistoryRefreshUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  public static PushHistoryRefreshUseCase_Factory create(
      Provider<PushHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    return new PushHistoryRefreshUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Returns an object without its transformer set. A caller using this path must then call
   * setTransformers, for example through the injector's static injectSetTransformers.
   */
  public static PushHistoryRefreshUseCase newPushHistoryRefreshUseCase(
      PushHistoryRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new PushHistoryRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
