/*
 * Produces DeleteAlbumHistoryUseCase objects for the dependency graph by pulling a repository and
 * two schedulers from their providers and passing them to the module's provider method. get()
 * delegates to the static provideInstance, which resolves the providers, and then to the static
 * proxy, which calls the module and rejects a null result. Nothing is cached here, so each get()
 * call yields a new use case unless the caller wraps this factory.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.DeleteAlbumHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicReadingHistoryModule_ProvideDeleteAlbumHsitoryUseCaseFactory implements Factory<DeleteAlbumHistoryUseCase> {
  /**
   * Module instance whose provideDeleteAlbumHsitoryUseCase performs the construction.
   */
  private final ComicReadingHistoryModule module;

  private final Provider<ComicReadingHistoryRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicReadingHistoryModule_ProvideDeleteAlbumHsitoryUseCaseFactory(ComicReadingHistoryModule module, Provider<ComicReadingHistoryRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public DeleteAlbumHistoryUseCase get() {
    // Passes the stored providers so the static path below does all the work.
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static DeleteAlbumHistoryUseCase provideInstance(ComicReadingHistoryModule module, Provider<ComicReadingHistoryRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Providers are resolved in argument order (repository, then IO scheduler, then UI scheduler),
    // each exactly once per call.
    return proxyProvideDeleteAlbumHsitoryUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  /**
   * Equivalent to the constructor; a static entry point for code wiring up the graph.
   */
  public static ComicReadingHistoryModule_ProvideDeleteAlbumHsitoryUseCaseFactory create(ComicReadingHistoryModule module, Provider<ComicReadingHistoryRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ComicReadingHistoryModule_ProvideDeleteAlbumHsitoryUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /** Proxies {@link ComicReadingHistoryModule#provideDeleteAlbumHsitoryUseCase(ComicReadingHistoryRepository, Scheduler, Scheduler)}. */
  public static DeleteAlbumHistoryUseCase proxyProvideDeleteAlbumHsitoryUseCase(ComicReadingHistoryModule instance, ComicReadingHistoryRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null, so get() never returns null.
    return Preconditions.checkNotNull(
        instance.provideDeleteAlbumHsitoryUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
