/*
 * Builds FMCategoryRefreshUseCase for the injector from four providers. It calls the constructor
 * with the repository and the two schedulers first, then passes the transformer set through
 * FMCategoryRefreshUseCase_MembersInjector. Every get() goes through provideInstance, so each call
 * pulls fresh values from the providers and returns a new use case.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMCategoryRepository;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class FMCategoryRefreshUseCase_Factory implements Factory<FMCategoryRefreshUseCase> {
  /**
   * Providers are kept rather than their values, so each get() reads the current binding.
   */
  private final Provider<FMCategoryRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  /**
   * Expected to yield the UI-qualified scheduler used for delivering results.
   */
  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Yields the set of response transformers bound for refresh use cases.
   */
  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
      observableTransformersProvider;

  public FMCategoryRefreshUseCase_Factory(
      Provider<FMCategoryRepository> repositoryProvider,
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
  public FMCategoryRefreshUseCase get() {
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Does the actual assembly; the static form can also be called with providers directly, without
   * a factory instance.
   */
  public static FMCategoryRefreshUseCase provideInstance(
      Provider<FMCategoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<
              Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
          observableTransformersProvider) {
    // Construction has to come first, because setTransformers needs an existing instance.
    FMCategoryRefreshUseCase instance =
        new FMCategoryRefreshUseCase(
            repositoryProvider.get(),
            threadSchedulerProvider.get(),
            postThreadSchedulerProvider.get());
    // Without this step the use case would run with no response transformers from the injector.
    FMCategoryRefreshUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; no use case is built until get() is called.
   */
  public static FMCategoryRefreshUseCase_Factory create(
      Provider<FMCategoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<
              Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
          observableTransformersProvider) {
    return new FMCategoryRefreshUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Calls only the constructor and skips setTransformers, so the caller must inject the
   * transformers itself.
   */
  public static FMCategoryRefreshUseCase newFMCategoryRefreshUseCase(
      FMCategoryRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new FMCategoryRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
