/*
 * Builds PushNewsListUpdateUseCase objects for Dagger from four providers. Each get() call takes a
 * repository and two schedulers to run the constructor. It then takes the transformer set and
 * passes it to the new object through the members injector's setter. create() wraps the providers
 * in a factory. newPushNewsListUpdateUseCase() builds an object from plain values and skips the
 * setter step, so its result has no transformers set by this code.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.pushnews.data.PushNewsListRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class PushNewsListUpdateUseCase_Factory implements Factory<PushNewsListUpdateUseCase> {
  private final Provider<PushNewsListRepository> repositoryProvider;

  /**
   * Feeds the second constructor argument; the push news component wires the IO scheduler into it.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  /**
   * Feeds the third constructor argument; the push news component wires the UI scheduler into it.
   */
  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
      observableTransformersProvider;

  public PushNewsListUpdateUseCase_Factory(
      Provider<PushNewsListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public PushNewsListUpdateUseCase get() {
    // Each call resolves every provider again, so how shared the parts are depends on how those
    // providers were wrapped. In the push news component each one is a DoubleCheck, so the parts
    // are shared.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static PushNewsListUpdateUseCase provideInstance(
      Provider<PushNewsListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    // Constructor arguments are resolved in order: repository, worker scheduler, post scheduler.
    // Swapping the two scheduler providers would swap where work runs and where results arrive.
    PushNewsListUpdateUseCase instance = new PushNewsListUpdateUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // The transformer set is injected only after construction, so the constructor cannot rely on
    // it. Every object returned by provideInstance has had setTransformers called.
    PushNewsListUpdateUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static PushNewsListUpdateUseCase_Factory create(
      Provider<PushNewsListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new PushNewsListUpdateUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Unlike provideInstance, this path never calls setTransformers. A caller who needs transformers
   * must add them itself, for example through
   * PushNewsListUpdateUseCase_MembersInjector.injectSetTransformers.
   */
  public static PushNewsListUpdateUseCase newPushNewsListUpdateUseCase(
      PushNewsListRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new PushNewsListUpdateUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
