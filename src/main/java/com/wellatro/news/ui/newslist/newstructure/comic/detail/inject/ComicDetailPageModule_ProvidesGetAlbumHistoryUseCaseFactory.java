/*
 * Builds a GetAlbumHistoryUseCase for injection from a ComicReadingHistoryRepository and an io and
 * a ui Scheduler. get() forwards the stored module and providers to provideInstance(), which
 * resolves each provider and calls the module's providesGetAlbumHistoryUseCase through the proxy
 * method, which rejects null. The static create() is the way to build one, and the static methods
 * allow resolution without an instance.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.GetAlbumHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicDetailPageModule_ProvidesGetAlbumHistoryUseCaseFactory implements Factory<GetAlbumHistoryUseCase> {
  private final ComicDetailPageModule module;

  private final Provider<ComicReadingHistoryRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  /**
   * Scheduler providers are matched by position only, since both have type Provider<Scheduler>;
   * keep io before ui whenever create() or the constructor is called.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicDetailPageModule_ProvidesGetAlbumHistoryUseCaseFactory(ComicDetailPageModule module,
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // The constructor stores the module without checking it, so a null module surfaces only later,
    // when get() reaches the proxy call.
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public GetAlbumHistoryUseCase get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetAlbumHistoryUseCase provideInstance(ComicDetailPageModule module,
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Arguments are evaluated left to right, so the reading history repository is fetched before
    // the io and then the ui scheduler, on every get().
    return proxyProvidesGetAlbumHistoryUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicDetailPageModule_ProvidesGetAlbumHistoryUseCaseFactory create(
      ComicDetailPageModule module,
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ComicDetailPageModule_ProvidesGetAlbumHistoryUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetAlbumHistoryUseCase proxyProvidesGetAlbumHistoryUseCase(
      ComicDetailPageModule instance, ComicReadingHistoryRepository repository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // Fails with NullPointerException and this message when the module hands back null.
    return Preconditions.checkNotNull(
        instance.providesGetAlbumHistoryUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
