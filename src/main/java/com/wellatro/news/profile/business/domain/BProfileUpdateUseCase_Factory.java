/*
 * Builds BProfileUpdateUseCase instances. Each get pulls the repository and two schedulers from
 * their providers and passes them to the constructor. It then hands the transformer set to the
 * members injector, so the set is applied only after construction. create wraps four providers in
 * a new factory without resolving any of them. newBProfileUpdateUseCase builds an instance from
 * plain values and skips the transformer step entirely.
 */
package com.wellatro.news.profile.business.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.business.data.BProfileRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class BProfileUpdateUseCase_Factory implements Factory<BProfileUpdateUseCase> {
  private final Provider<BProfileRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Resolved on every provideInstance call, not when the factory is built. Input and output types
   * are both UpdateResponse of Card, so each transformer keeps the stream type unchanged.
   */
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
      observableTransformersProvider;

  public BProfileUpdateUseCase_Factory(
      Provider<BProfileRepository> repositoryProvider,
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
  public BProfileUpdateUseCase get() {
    // Uses the same static path that callers holding bare providers use. Nothing is cached, so
    // every call yields a new use case.
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static BProfileUpdateUseCase provideInstance(
      Provider<BProfileRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    // Providers are resolved in argument order: repository, thread scheduler, then post-thread
    // scheduler. Both schedulers share one type, so swapping the two providers would still compile
    // but give each role the other scheduler.
    BProfileUpdateUseCase instance =
        new BProfileUpdateUseCase(
            repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // The set arrives after the constructor returns, so nothing inside the constructor can see the
    // transformers.
    BProfileUpdateUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  public static BProfileUpdateUseCase_Factory create(
      Provider<BProfileRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    return new BProfileUpdateUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * The instance returned here has had no setTransformers call; applying the set is left to the
   * caller.
   */
  public static BProfileUpdateUseCase newBProfileUpdateUseCase(
      BProfileRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new BProfileUpdateUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
