/*
 * Dagger factory that builds the card-list fetch use case wrapper from three providers: the
 * repository, the IO scheduler and the UI scheduler. get and provideInstance read every provider
 * on each call and pass the values to the constructor in that order, so each call yields a new
 * instance. create only wraps the providers into a factory, and the last static method skips
 * providers and takes ready values.
 */
package com.wellatro.news.ui.newslist.newstructure.common.domain;

import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository_Factory implements Factory<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> {
  private final Provider<IUpdatableCardListRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository_Factory(
      Provider<IUpdatableCardListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository get() {
    // Delegates to the static method so both paths build the object the same way.
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideInstance(
      Provider<IUpdatableCardListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // The two Scheduler providers share a type, so their order here decides which one becomes the
    // IO scheduler and which the UI scheduler.
    return new FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository_Factory create(
      Provider<IUpdatableCardListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Takes values that are already resolved and calls the constructor directly, without reading any
   * provider.
   */
  public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository newFetchUpdatedListUseCaseWrapperForUpdatableCardListRepository(
      IUpdatableCardListRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository(repository, threadScheduler, postThreadScheduler);
  }
}
