/*
 * Dagger factory for the delete use case. It gets the repository from one provider and both
 * schedulers from a second provider.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data.MiguFavoriteRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MiguDeleteFavoriteUseCase_Factory implements Factory<MiguDeleteFavoriteUseCase> {
  private final Provider<MiguFavoriteRepository> repositoryProvider;

  /**
   * A single provider supplies both the working scheduler and the scheduler results are posted to.
   */
  private final Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider;

  public MiguDeleteFavoriteUseCase_Factory(
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.postThreadSchedulerAndThreadSchedulerProvider = postThreadSchedulerAndThreadSchedulerProvider;
  }

  @Override
  public MiguDeleteFavoriteUseCase get() {
    return provideInstance(repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  public static MiguDeleteFavoriteUseCase provideInstance(
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    // The scheduler provider is called twice, once for each constructor argument. The two
    // schedulers are the same object only if that provider returns one instance.
    return new MiguDeleteFavoriteUseCase(
        repositoryProvider.get(),
        postThreadSchedulerAndThreadSchedulerProvider.get(),
        postThreadSchedulerAndThreadSchedulerProvider.get());
  }

  public static MiguDeleteFavoriteUseCase_Factory create(
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    return new MiguDeleteFavoriteUseCase_Factory(
        repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  public static MiguDeleteFavoriteUseCase newMiguDeleteFavoriteUseCase(
      MiguFavoriteRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new MiguDeleteFavoriteUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
