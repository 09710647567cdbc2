/*
 * Builds FMContentListRefreshUseCase for the injector. It pulls the repository and both schedulers
 * from providers into the constructor, then hands the refresh transformer set to
 * FMContentListRefreshUseCase_MembersInjector. Every get() repeats this and returns a new object.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMContentRepository;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class FMContentListRefreshUseCase_Factory
    implements Factory<FMContentListRefreshUseCase> {
  /**
   * Provider of the content repository that is shared in type with the load-more factory.
   */
  private final Provider<FMContentRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  /**
   * Expected to yield the UI-qualified scheduler.
   */
  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Yields the refresh-qualified transformer set.
   */
  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
      observableTransformersProvider;

  public FMContentListRefreshUseCase_Factory(
      Provider<FMContentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<
              Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
          observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public FMContentListRefreshUseCase get() {
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Static assembly path; every provider is read once per call, so none may be null.
   */
  public static FMContentListRefreshUseCase provideInstance(
      Provider<FMContentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<
              Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
          observableTransformersProvider) {
    // Constructor first, since method injection needs an existing instance.
    FMContentListRefreshUseCase instance =
        new FMContentListRefreshUseCase(
            repositoryProvider.get(),
            threadSchedulerProvider.get(),
            postThreadSchedulerProvider.get());
    // Leaving this out would give a use case with none of the injector's refresh transformers.
    FMContentListRefreshUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  /**
   * Creates a factory around the given providers without building a use case yet.
   */
  public static FMContentListRefreshUseCase_Factory create(
      Provider<FMContentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<
              Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
          observableTransformersProvider) {
    return new FMContentListRefreshUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Constructor-only path; transformers are not applied here.
   */
  public static FMContentListRefreshUseCase newFMContentListRefreshUseCase(
      FMContentRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new FMContentListRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
