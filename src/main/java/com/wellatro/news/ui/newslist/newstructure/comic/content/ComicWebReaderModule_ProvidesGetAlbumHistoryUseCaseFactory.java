/*
 * Builds a GetAlbumHistoryUseCase from the module and three providers. get hands the providers to
 * provideInstance, which resolves the repository, io and ui schedulers and passes them to the
 * proxy; the proxy calls providesGetAlbumHistoryUseCase and rejects null. The factory holds no
 * instance itself, so every get resolves all three providers again and calls the module again; any
 * reuse of one instance depends on how the providers it is given behave.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.content;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.GetAlbumHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicWebReaderModule_ProvidesGetAlbumHistoryUseCaseFactory implements Factory<GetAlbumHistoryUseCase> {
  private final ComicWebReaderModule module;

  /**
   * Held as providers, not values, so nothing is resolved until get is called.
   */
  private final Provider<ComicReadingHistoryRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicWebReaderModule_ProvidesGetAlbumHistoryUseCaseFactory(ComicWebReaderModule module,
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public GetAlbumHistoryUseCase get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetAlbumHistoryUseCase provideInstance(ComicWebReaderModule module,
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Resolves in argument order repository, io, ui; the two scheduler providers must arrive in
    // that order, since both have type Scheduler and a swap would not be caught by the compiler.
    return proxyProvidesGetAlbumHistoryUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicWebReaderModule_ProvidesGetAlbumHistoryUseCaseFactory create(
      ComicWebReaderModule module, Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ComicWebReaderModule_ProvidesGetAlbumHistoryUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetAlbumHistoryUseCase proxyProvidesGetAlbumHistoryUseCase(
      ComicWebReaderModule instance, ComicReadingHistoryRepository repository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    return Preconditions.checkNotNull(instance.providesGetAlbumHistoryUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
