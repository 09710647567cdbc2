/*
 * Dagger Factory for UpdateAlbumHistoryUseCase. It holds providers for the repository and for the
 * single Scheduler binding that feeds both scheduler parameters. get() forwards to
 * provideInstance, which resolves every dependency again and calls the constructor. create()
 * builds a factory around providers, and newUpdateAlbumHistoryUseCase builds the use case from
 * values already in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.IReadingHistoryRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UpdateAlbumHistoryUseCase_Factory implements Factory<UpdateAlbumHistoryUseCase> {
  private final Provider<IReadingHistoryRepository> repositoryProvider;

  /**
   * One provider serves both roles because the constructor's two Scheduler parameters carry no
   * qualifier.
   */
  private final Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider;

  public UpdateAlbumHistoryUseCase_Factory(Provider<IReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.postThreadSchedulerAndThreadSchedulerProvider = postThreadSchedulerAndThreadSchedulerProvider;
  }

  @Override
  public UpdateAlbumHistoryUseCase get() {
    return provideInstance(repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  public static UpdateAlbumHistoryUseCase provideInstance(
      Provider<IReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    // The scheduler provider is queried twice, first for threadScheduler and then for
    // postThreadScheduler.
    return new UpdateAlbumHistoryUseCase(repositoryProvider.get(), postThreadSchedulerAndThreadSchedulerProvider.get(), postThreadSchedulerAndThreadSchedulerProvider.get());
  }

  public static UpdateAlbumHistoryUseCase_Factory create(
      Provider<IReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    return new UpdateAlbumHistoryUseCase_Factory(repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  public static UpdateAlbumHistoryUseCase newUpdateAlbumHistoryUseCase(
      IReadingHistoryRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // Bypasses the providers, so the caller may pass two distinct schedulers here, unlike on the
    // factory path.
    return new UpdateAlbumHistoryUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
