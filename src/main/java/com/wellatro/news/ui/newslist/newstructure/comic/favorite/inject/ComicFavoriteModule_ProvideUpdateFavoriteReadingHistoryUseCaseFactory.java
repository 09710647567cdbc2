/*
 * Builds an UpdateFavoriteReadingHistoryUseCase for Dagger by calling ComicFavoriteModule's
 * provider method with a repository and two schedulers. The static create only wraps the providers
 * and resolves nothing, so no work happens until get() runs. get() passes to provideInstance,
 * which pulls one value from each provider on every call and hands them to
 * proxyProvideUpdateFavoriteReadingHistoryUseCase. That method calls the module and rejects a null
 * result. This class keeps nothing between calls, so each get() asks the providers again and calls
 * the module again.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.UpdateFavoriteReadingHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicFavoriteModule_ProvideUpdateFavoriteReadingHistoryUseCaseFactory implements Factory<UpdateFavoriteReadingHistoryUseCase> {
  /**
   * The module whose provide method actually builds the use case; it is held as given and used on
   * every get().
   */
  private final ComicFavoriteModule module;

  private final Provider<ComicFavoriteRepository> repositoryProvider;

  /**
   * Both scheduler providers have the same type, so only their position tells them apart: the IO
   * one goes second to the module and the UI one third, and swapping the constructor arguments
   * would silently swap them.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicFavoriteModule_ProvideUpdateFavoriteReadingHistoryUseCaseFactory(
      ComicFavoriteModule module, Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public UpdateFavoriteReadingHistoryUseCase get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static UpdateFavoriteReadingHistoryUseCase provideInstance(
      ComicFavoriteModule module, Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // The providers are resolved in the order repository, IO scheduler, UI scheduler, once for
    // each call.
    return proxyProvideUpdateFavoriteReadingHistoryUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicFavoriteModule_ProvideUpdateFavoriteReadingHistoryUseCaseFactory create(
      ComicFavoriteModule module, Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ComicFavoriteModule_ProvideUpdateFavoriteReadingHistoryUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static UpdateFavoriteReadingHistoryUseCase proxyProvideUpdateFavoriteReadingHistoryUseCase(
      ComicFavoriteModule instance, ComicFavoriteRepository repository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // method returns null.
    return Preconditions.checkNotNull(instance.provideUpdateFavoriteReadingHistoryUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
