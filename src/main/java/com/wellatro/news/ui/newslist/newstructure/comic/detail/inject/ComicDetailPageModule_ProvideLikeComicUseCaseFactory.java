/*
 * Builds a LikeComicUseCase for injection by drawing a ComicFavoriteRepository, an io Scheduler
 * and a ui Scheduler from providers and handing them to the module's provideLikeComicUseCase.
 * get() delegates to the static provideInstance(), which resolves the providers and then calls the
 * proxy method that enforces a non-null result. The instance keeps no state beyond the module and
 * providers fixed at construction.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.LikeComicUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicDetailPageModule_ProvideLikeComicUseCaseFactory implements Factory<LikeComicUseCase> {
  private final ComicDetailPageModule module;

  private final Provider<ComicFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  /**
   * The io and ui providers share the type Provider<Scheduler>, so only argument order in create()
   * keeps them apart, and the compiler cannot catch a swap.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicDetailPageModule_ProvideLikeComicUseCaseFactory(ComicDetailPageModule module,
      Provider<ComicFavoriteRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public LikeComicUseCase get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LikeComicUseCase provideInstance(ComicDetailPageModule module,
      Provider<ComicFavoriteRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Providers are read in argument order (repository, io, ui) on every call, so a fresh
    // repository or scheduler is requested each time get() runs.
    return proxyProvideLikeComicUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicDetailPageModule_ProvideLikeComicUseCaseFactory create(
      ComicDetailPageModule module, Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ComicDetailPageModule_ProvideLikeComicUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LikeComicUseCase proxyProvideLikeComicUseCase(ComicDetailPageModule instance,
      ComicFavoriteRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    // The module is asked for the use case here, and a null answer fails at once with
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideLikeComicUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
