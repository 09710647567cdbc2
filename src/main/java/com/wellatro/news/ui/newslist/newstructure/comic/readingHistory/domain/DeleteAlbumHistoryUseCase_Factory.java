/*
 * Dagger Factory for DeleteAlbumHistoryUseCase. The constructor's two Scheduler parameters are
 * unqualified and map to one binding, so the factory keeps a single scheduler provider and calls
 * it twice per instance. get() goes through provideInstance. create() wraps providers, and
 * newDeleteAlbumHistoryUseCase takes values that are already resolved.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.IReadingHistoryRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DeleteAlbumHistoryUseCase_Factory implements Factory<DeleteAlbumHistoryUseCase> {
  private final Provider<IReadingHistoryRepository> repositoryProvider;

  /**
   * Single provider that feeds both the threadScheduler and the postThreadScheduler arguments.
   */
  private final Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider;

  public DeleteAlbumHistoryUseCase_Factory(Provider<IReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.postThreadSchedulerAndThreadSchedulerProvider = postThreadSchedulerAndThreadSchedulerProvider;
  }

  @Override
  public DeleteAlbumHistoryUseCase get() {
    return provideInstance(repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  public static DeleteAlbumHistoryUseCase provideInstance(
      Provider<IReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    // The shared provider is asked twice, once per scheduler argument. Both values therefore come
    // from the same binding, even if two separate objects are returned.
    return new DeleteAlbumHistoryUseCase(repositoryProvider.get(), postThreadSchedulerAndThreadSchedulerProvider.get(), postThreadSchedulerAndThreadSchedulerProvider.get());
  }

  public static DeleteAlbumHistoryUseCase_Factory create(
      Provider<IReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    return new DeleteAlbumHistoryUseCase_Factory(repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  public static DeleteAlbumHistoryUseCase newDeleteAlbumHistoryUseCase(
      IReadingHistoryRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new DeleteAlbumHistoryUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
