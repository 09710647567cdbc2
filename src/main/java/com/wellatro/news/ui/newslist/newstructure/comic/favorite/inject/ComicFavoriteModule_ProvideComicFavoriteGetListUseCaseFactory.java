/*
 * Wraps ComicFavoriteModule.provideComicFavoriteGetListUseCase as a Dagger Factory. The module
 * instance and the providers for the repository, io scheduler and ui scheduler are stored at
 * construction. get() passes them to the static provideInstance, which resolves each provider and
 * hands the values to proxyProvideComicFavoriteGetListUseCase. That method calls the module and
 * rejects a null result.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteGetListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicFavoriteModule_ProvideComicFavoriteGetListUseCaseFactory implements Factory<ComicFavoriteGetListUseCase> {

  /**
   * The same module instance serves every get(), so anything the module holds, such as its
   * Context, is shared across calls.
   */
  private final ComicFavoriteModule module;

  private final Provider<ComicFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicFavoriteModule_ProvideComicFavoriteGetListUseCaseFactory(ComicFavoriteModule module, Provider<ComicFavoriteRepository> repositoryProvider,
                                                                       Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  /**
   * Nothing is cached here. Each call resolves all three providers again and invokes the module
   * method again, so a new use case comes back unless scoping is applied around this factory.
   */
  @Override
  public ComicFavoriteGetListUseCase get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ComicFavoriteGetListUseCase provideInstance(ComicFavoriteModule module, Provider<ComicFavoriteRepository> repositoryProvider,
                                                            Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvideComicFavoriteGetListUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicFavoriteModule_ProvideComicFavoriteGetListUseCaseFactory create(ComicFavoriteModule module, Provider<ComicFavoriteRepository> repositoryProvider,
                                                                                    Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ComicFavoriteModule_ProvideComicFavoriteGetListUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ComicFavoriteGetListUseCase proxyProvideComicFavoriteGetListUseCase(ComicFavoriteModule instance, ComicFavoriteRepository comicFavoriteRepository,
                                                                                    Scheduler ioScheduler, Scheduler uiScheduler) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so a null use case never reaches the component.
    return Preconditions.checkNotNull(instance.provideComicFavoriteGetListUseCase(comicFavoriteRepository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
