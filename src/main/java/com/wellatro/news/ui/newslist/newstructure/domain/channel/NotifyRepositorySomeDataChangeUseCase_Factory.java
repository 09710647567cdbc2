/*
 * Dagger Factory that supplies NotifyRepositorySomeDataChangeUseCase instances from a repository
 * provider and a scheduler provider. A single scheduler provider serves both constructor
 * parameters because both carry the same @UI qualifier. get() hands off to provideInstance, which
 * asks the providers for values on every call. create wraps the providers in a new factory, and
 * newNotifyRepositorySomeDataChangeUseCase builds straight from values the caller already has.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.channel;

import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class NotifyRepositorySomeDataChangeUseCase_Factory implements Factory<NotifyRepositorySomeDataChangeUseCase> {
  private final Provider<IUpdatableCardListRepository> repositoryProvider;

  /**
   * Asked twice for each instance, once for the work scheduler and once for the post scheduler.
   */
  private final Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider;

  public NotifyRepositorySomeDataChangeUseCase_Factory(
      Provider<IUpdatableCardListRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.postThreadSchedulerAndThreadSchedulerProvider = postThreadSchedulerAndThreadSchedulerProvider;
  }

  @Override
  public NotifyRepositorySomeDataChangeUseCase get() {
    return provideInstance(repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  public static NotifyRepositorySomeDataChangeUseCase provideInstance(
      Provider<IUpdatableCardListRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    // Each call builds a new use case, so any sharing of instances depends on the providers and
    // the scope around this factory.
    return new NotifyRepositorySomeDataChangeUseCase(
        repositoryProvider.get(),
        postThreadSchedulerAndThreadSchedulerProvider.get(),
        postThreadSchedulerAndThreadSchedulerProvider.get());
  }

  public static NotifyRepositorySomeDataChangeUseCase_Factory create(
      Provider<IUpdatableCardListRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    return new NotifyRepositorySomeDataChangeUseCase_Factory(
        repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  /**
   * Skips the providers entirely; the caller passes ready values in constructor order: repository,
   * work scheduler, post scheduler.
   */
  public static NotifyRepositorySomeDataChangeUseCase newNotifyRepositorySomeDataChangeUseCase(
      IUpdatableCardListRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new NotifyRepositorySomeDataChangeUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
