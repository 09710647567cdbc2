/*
 * Dagger factory that produces UGCUpdateUseCase from four providers. get() delegates to
 * provideInstance, which constructs the use case from the repository and both schedulers, then
 * passes the UpdateResponse transformer set through UGCUpdateUseCase_MembersInjector. create()
 * builds the factory, and newUGCUpdateUseCase offers a constructor-only path without transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCListRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class UGCUpdateUseCase_Factory implements Factory<UGCUpdateUseCase> {
  private final Provider<UGCListRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Typed over UpdateResponse rather than RefreshResponse, matching the update use case's
   * setTransformers; it is read after construction on each get().
   */
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public UGCUpdateUseCase_Factory(
      Provider<UGCListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Not cached: every call constructs a new UGCUpdateUseCase and calls get() on each provider
   * again via provideInstance.
   */
  @Override
  public UGCUpdateUseCase get() {
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static UGCUpdateUseCase provideInstance(
      Provider<UGCListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    // The use case is constructed before injection because setTransformers needs an existing
    // instance.
    UGCUpdateUseCase instance = new UGCUpdateUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Shares the injector's static helper so both ways of creating the use case inject
    // transformers identically.
    UGCUpdateUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static UGCUpdateUseCase_Factory create(
      Provider<UGCListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new UGCUpdateUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Calls only the constructor and never setTransformers; transformers have to be provided
   * separately, for example with UGCUpdateUseCase_MembersInjector.injectSetTransformers.
   */
  public static UGCUpdateUseCase newUGCUpdateUseCase(
      UGCListRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new UGCUpdateUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
