/*
 * Dagger Factory that builds GetAlbumHistoryUseCase from a repository provider and one scheduler
 * provider. The constructor's scheduler parameters share a type and lack qualifiers, so
 * provideInstance asks that single provider twice, once for threadScheduler and once for
 * postThreadScheduler. get() delegates to provideInstance, while create() and
 * newGetAlbumHistoryUseCase serve callers that hold providers or plain values.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.IReadingHistoryRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetAlbumHistoryUseCase_Factory implements Factory<GetAlbumHistoryUseCase> {
  private final Provider<IReadingHistoryRepository> repositoryProvider;

  /**
   * The only Scheduler source for this use case; there is no separate provider for each role.
   */
  private final Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider;

  public GetAlbumHistoryUseCase_Factory(Provider<IReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.postThreadSchedulerAndThreadSchedulerProvider = postThreadSchedulerAndThreadSchedulerProvider;
  }

  @Override
  public GetAlbumHistoryUseCase get() {
    return provideInstance(repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  public static GetAlbumHistoryUseCase provideInstance(
      Provider<IReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    // The repository is resolved first, then the scheduler twice, and each get() produces a new
    // use case.
    return new GetAlbumHistoryUseCase(repositoryProvider.get(), postThreadSchedulerAndThreadSchedulerProvider.get(), postThreadSchedulerAndThreadSchedulerProvider.get());
  }

  public static GetAlbumHistoryUseCase_Factory create(
      Provider<IReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    return new GetAlbumHistoryUseCase_Factory(repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  public static GetAlbumHistoryUseCase newGetAlbumHistoryUseCase(
      IReadingHistoryRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // Plain construction path with no provider lookups.
    return new GetAlbumHistoryUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
