/*
 * Builds a DislikeComicUseCase for injection. get() pulls a ComicFavoriteRepository and two
 * Schedulers from their providers, passes them to the module's provideDislikeComicUseCase, and
 * refuses a null result. create() stores the module and providers once, while provideInstance()
 * and the proxy method let a caller pass providers or ready values without an instance.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DislikeComicUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicDetailPageModule_ProvideDislikeComicUseCaseFactory implements Factory<DislikeComicUseCase> {
  private final ComicDetailPageModule module;

  private final Provider<ComicFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  /**
   * Both scheduler providers have the same type and are told apart only by position, so swapping
   * them in create() still compiles but hands the io scheduler to the ui slot.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicDetailPageModule_ProvideDislikeComicUseCaseFactory(ComicDetailPageModule module,
      Provider<ComicFavoriteRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public DislikeComicUseCase get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static DislikeComicUseCase provideInstance(ComicDetailPageModule module,
      Provider<ComicFavoriteRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Java evaluates these arguments left to right, so the repository resolves first, then the io
    // scheduler, then the ui scheduler, and every get() queries all three providers again.
    return proxyProvideDislikeComicUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicDetailPageModule_ProvideDislikeComicUseCaseFactory create(
      ComicDetailPageModule module, Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ComicDetailPageModule_ProvideDislikeComicUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static DislikeComicUseCase proxyProvideDislikeComicUseCase(ComicDetailPageModule instance,
      ComicFavoriteRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    // A null use case from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideDislikeComicUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
