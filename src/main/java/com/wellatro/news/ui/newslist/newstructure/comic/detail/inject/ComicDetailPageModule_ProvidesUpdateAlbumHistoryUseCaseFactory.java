/*
 * Builds an UpdateAlbumHistoryUseCase for injection by resolving a ComicReadingHistoryRepository
 * and an io and a ui Scheduler and passing them to the module's providesUpdateAlbumHistoryUseCase.
 * get() goes through provideInstance(), which reads each provider and calls the proxy method, and
 * the proxy throws if the module returns null. Fields are fixed at construction, so one factory
 * always uses the same module and providers.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.UpdateAlbumHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicDetailPageModule_ProvidesUpdateAlbumHistoryUseCaseFactory implements Factory<UpdateAlbumHistoryUseCase> {
  private final ComicDetailPageModule module;

  private final Provider<ComicReadingHistoryRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  /**
   * The two Scheduler providers have the same type and differ only by position, so the io provider
   * must precede the ui provider in every constructor or create() call.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicDetailPageModule_ProvidesUpdateAlbumHistoryUseCaseFactory(
      ComicDetailPageModule module, Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // No argument is checked here, so a null module or provider fails only when get() first uses
    // it.
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public UpdateAlbumHistoryUseCase get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static UpdateAlbumHistoryUseCase provideInstance(ComicDetailPageModule module,
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Java evaluates these arguments left to right, so the repository is fetched first, then the
    // io scheduler, then the ui scheduler, each afresh on every get().
    return proxyProvidesUpdateAlbumHistoryUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicDetailPageModule_ProvidesUpdateAlbumHistoryUseCaseFactory create(
      ComicDetailPageModule module,
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ComicDetailPageModule_ProvidesUpdateAlbumHistoryUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static UpdateAlbumHistoryUseCase proxyProvidesUpdateAlbumHistoryUseCase(
      ComicDetailPageModule instance, ComicReadingHistoryRepository repository,
      Scheduler ioScheduler, Scheduler uiScheduler) {
    // A null use case from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesUpdateAlbumHistoryUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
