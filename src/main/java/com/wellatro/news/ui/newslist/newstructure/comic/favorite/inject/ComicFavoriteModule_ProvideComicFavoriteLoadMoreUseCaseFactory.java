/*
 * Exposes ComicFavoriteModule.provideComicFavoriteLoadMoreUseCase as a Dagger Factory. The
 * constructor stores the module and three providers: one for the repository, one for the io
 * scheduler and one for the ui scheduler. Each get() goes through provideInstance, which pulls a
 * value from every provider and forwards them to proxyProvideComicFavoriteLoadMoreUseCase. That
 * method runs the module method and checks that it did not return null.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteLoadMoreUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicFavoriteModule_ProvideComicFavoriteLoadMoreUseCaseFactory implements Factory<ComicFavoriteLoadMoreUseCase> {

  /**
   * Kept so that every call runs the provider method on one module instance, the one passed to
   * create().
   */
  private final ComicFavoriteModule module;

  private final Provider<ComicFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicFavoriteModule_ProvideComicFavoriteLoadMoreUseCaseFactory(ComicFavoriteModule module, Provider<ComicFavoriteRepository> repositoryProvider,
                                                                        Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  /**
   * Does no caching of its own. Every call pulls from the three providers again and calls the
   * module again, so repeated calls yield separate use cases unless a scope wrapper sits in front
   * of this factory.
   */
  @Override
  public ComicFavoriteLoadMoreUseCase get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ComicFavoriteLoadMoreUseCase provideInstance(ComicFavoriteModule module, Provider<ComicFavoriteRepository> repositoryProvider,
                                                             Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvideComicFavoriteLoadMoreUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicFavoriteModule_ProvideComicFavoriteLoadMoreUseCaseFactory create(ComicFavoriteModule module,
                                                                                     Provider<ComicFavoriteRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ComicFavoriteModule_ProvideComicFavoriteLoadMoreUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ComicFavoriteLoadMoreUseCase proxyProvideComicFavoriteLoadMoreUseCase(ComicFavoriteModule instance, ComicFavoriteRepository comicFavoriteRepository,
                                                                                       Scheduler ioScheduler, Scheduler uiScheduler) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.provideComicFavoriteLoadMoreUseCase(comicFavoriteRepository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
