/*
 * Builds VerticalUpdateUseCase objects from four providers: the repository and two schedulers go
 * to the constructor, and the set of update-response transformers is applied afterwards through
 * the members injector's setter. get() delegates to the static provideInstance, so the same
 * construction path can run without a factory object, while create() wraps the providers for
 * later, repeated get() calls. The constructor only stores the providers, and nothing is resolved
 * until get() runs.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class VerticalUpdateUseCase_Factory implements Factory<VerticalUpdateUseCase> {
  private final Provider<VerticalRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
      observableTransformersProvider;

  public VerticalUpdateUseCase_Factory(
      Provider<VerticalRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Each call resolves every provider again and returns a fresh use case; the component in this
   * program wraps this factory in DoubleCheck so that it yields one instance.
   */
  @Override
  public VerticalUpdateUseCase get() {
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static VerticalUpdateUseCase provideInstance(
      Provider<VerticalRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    // Constructor arguments come first, then the transformer set. Between these two steps the
    // instance exists without its transformers, so the injector call must stay after construction
    // and must not be dropped.
    VerticalUpdateUseCase instance =
        new VerticalUpdateUseCase(
            repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    VerticalUpdateUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  public static VerticalUpdateUseCase_Factory create(
      Provider<VerticalRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    return new VerticalUpdateUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Unlike provideInstance, this only calls the constructor and never calls setTransformers, so a
   * caller that needs the transformer set must inject it separately.
   */
  public static VerticalUpdateUseCase newVerticalUpdateUseCase(
      VerticalRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new VerticalUpdateUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
