/*
 * Builds an UpdateAlbumHistoryUseCase the same way the get factory does: get passes its module and
 * the repository, io and ui providers to provideInstance, which resolves all three and hands them
 * to the proxy. The proxy calls providesUpdateAlbumHistoryUseCase and throws NullPointerException
 * if it returns null. Nothing is cached here, so every get call resolves the providers and calls
 * the module anew.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.content;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.UpdateAlbumHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicWebReaderModule_ProvidesUpdateAlbumHistoryUseCaseFactory implements Factory<UpdateAlbumHistoryUseCase> {
  private final ComicWebReaderModule module;

  private final Provider<ComicReadingHistoryRepository> repositoryProvider;

  /**
   * ioSchedulerProvider and uiSchedulerProvider share the type Provider<Scheduler>, so only the
   * constructor's parameter order keeps them apart; create and the constructor must receive them
   * as io then ui.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicWebReaderModule_ProvidesUpdateAlbumHistoryUseCaseFactory(ComicWebReaderModule module,
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public UpdateAlbumHistoryUseCase get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static UpdateAlbumHistoryUseCase provideInstance(ComicWebReaderModule module,
      Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvidesUpdateAlbumHistoryUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicWebReaderModule_ProvidesUpdateAlbumHistoryUseCaseFactory create(
      ComicWebReaderModule module, Provider<ComicReadingHistoryRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Same as calling the constructor with these four arguments; no checks are made, so a null
    // provider only fails once get runs.
    return new ComicWebReaderModule_ProvidesUpdateAlbumHistoryUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static UpdateAlbumHistoryUseCase proxyProvidesUpdateAlbumHistoryUseCase(
      ComicWebReaderModule instance, ComicReadingHistoryRepository repository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    return Preconditions.checkNotNull(instance.providesUpdateAlbumHistoryUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
