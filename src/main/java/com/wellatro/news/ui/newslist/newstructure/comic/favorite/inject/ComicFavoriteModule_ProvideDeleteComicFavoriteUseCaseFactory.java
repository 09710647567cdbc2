/*
 * Presents ComicFavoriteModule.provideDeleteComicFavoriteUseCase as a Dagger Factory producing
 * DeleteComicFavoritesUseCase. The module plus providers for the repository, io scheduler and ui
 * scheduler are stored when the factory is made. get() routes them through provideInstance, which
 * resolves each provider and calls proxyProvideDeleteComicFavoriteUseCase. That method asks the
 * module for the use case and rejects null.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DeleteComicFavoritesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicFavoriteModule_ProvideDeleteComicFavoriteUseCaseFactory implements Factory<DeleteComicFavoritesUseCase> {

  /**
   * One module instance backs every get(), so calls share whatever the module holds, including its
   * Context.
   */
  private final ComicFavoriteModule module;

  private final Provider<ComicFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicFavoriteModule_ProvideDeleteComicFavoriteUseCaseFactory(ComicFavoriteModule module, Provider<ComicFavoriteRepository> repositoryProvider,
                                                                      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  /**
   * The factory keeps nothing between calls. Each call resolves all three providers and runs the
   * module method again, so two calls give two use cases unless scoping is layered around this
   * factory.
   */
  @Override
  public DeleteComicFavoritesUseCase get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static DeleteComicFavoritesUseCase provideInstance(ComicFavoriteModule module, Provider<ComicFavoriteRepository> repositoryProvider,
                                                            Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvideDeleteComicFavoriteUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicFavoriteModule_ProvideDeleteComicFavoriteUseCaseFactory create(ComicFavoriteModule module,
                                                                                   Provider<ComicFavoriteRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ComicFavoriteModule_ProvideDeleteComicFavoriteUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static DeleteComicFavoritesUseCase proxyProvideDeleteComicFavoriteUseCase(ComicFavoriteModule instance, ComicFavoriteRepository comicFavoriteRepository,
                                                                                   Scheduler ioScheduler, Scheduler uiScheduler) {
    // checkNotNull throws a NullPointerException with this message when the module method returns
    // null, stopping a null from being injected.
    return Preconditions.checkNotNull(instance.provideDeleteComicFavoriteUseCase(comicFavoriteRepository, ioScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
