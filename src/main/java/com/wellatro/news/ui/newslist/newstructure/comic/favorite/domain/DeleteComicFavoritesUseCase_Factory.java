/*
 * Supplies DeleteComicFavoritesUseCase objects for injection. Unlike the list factories, it holds
 * only two providers: one for the repository and one Scheduler provider that feeds both scheduler
 * parameters. This matches the constructor, which asks for two plain Scheduler values with no
 * qualifier. The static helpers build a factory from providers, or a use case from ready values.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DeleteComicFavoritesUseCase_Factory implements Factory<DeleteComicFavoritesUseCase> {
  private final Provider<ComicFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider;

  public DeleteComicFavoritesUseCase_Factory(Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.postThreadSchedulerAndThreadSchedulerProvider = postThreadSchedulerAndThreadSchedulerProvider;
  }

  @Override
  public DeleteComicFavoritesUseCase get() {
    return provideInstance(repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  public static DeleteComicFavoritesUseCase provideInstance(
      Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    // The shared provider is called twice, once for the thread scheduler and once for the
    // post-thread scheduler, so both values come from the same binding.
    return new DeleteComicFavoritesUseCase(repositoryProvider.get(), postThreadSchedulerAndThreadSchedulerProvider.get(), postThreadSchedulerAndThreadSchedulerProvider.get());
  }

  public static DeleteComicFavoritesUseCase_Factory create(
      Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    return new DeleteComicFavoritesUseCase_Factory(repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  /**
   * This helper takes the two schedulers separately, so a caller here can pass two different ones.
   */
  public static DeleteComicFavoritesUseCase newDeleteComicFavoritesUseCase(
      ComicFavoriteRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new DeleteComicFavoritesUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
