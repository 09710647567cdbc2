/*
 * Turns ComicFavoriteModule.provideComicFavoriteRefreshUseCase into a Dagger Factory. The module
 * and the providers for the repository, io scheduler and ui scheduler are captured once in the
 * constructor. get() hands them to the static provideInstance, which resolves each provider in
 * turn and passes the values to proxyProvideComicFavoriteRefreshUseCase. That method invokes the
 * module and refuses a null result.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteRefreshUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicFavoriteModule_ProvideComicFavoriteRefreshUseCaseFactory implements Factory<ComicFavoriteRefreshUseCase> {
  /**
   * Every get() uses this one module instance, so any state the module keeps, such as its Context,
   * is the same on each call.
   */
  private final ComicFavoriteModule module;

  private final Provider<ComicFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicFavoriteModule_ProvideComicFavoriteRefreshUseCaseFactory(ComicFavoriteModule module, Provider<ComicFavoriteRepository> repositoryProvider,
                                                                       Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  /**
   * Holds no instance between calls. Each call resolves the repository and both schedulers anew
   * and runs the module method again, yielding a fresh use case unless the factory is wrapped by
   * scoping elsewhere.
   */
  @Override
  public ComicFavoriteRefreshUseCase get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ComicFavoriteRefreshUseCase provideInstance(ComicFavoriteModule module, Provider<ComicFavoriteRepository> repositoryProvider,
                                                            Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvideComicFavoriteRefreshUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicFavoriteModule_ProvideComicFavoriteRefreshUseCaseFactory create(ComicFavoriteModule module,
                                                                                     Provider<ComicFavoriteRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ComicFavoriteModule_ProvideComicFavoriteRefreshUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ComicFavoriteRefreshUseCase proxyProvideComicFavoriteRefreshUseCase(ComicFavoriteModule instance, ComicFavoriteRepository comicFavoriteRepository,
                                                                                    Scheduler ioScheduler, Scheduler uiScheduler) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideComicFavoriteRefreshUseCase(comicFavoriteRepository, ioScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
