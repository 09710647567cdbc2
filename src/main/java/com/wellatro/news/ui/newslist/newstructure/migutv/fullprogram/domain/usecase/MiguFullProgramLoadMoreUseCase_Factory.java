/*
 * Dagger factory for MiguFullProgramLoadMoreUseCase: it keeps providers for the repository and the
 * two schedulers and builds a new use case from their values on each get(). The use case needs no
 * method injection, so provideInstance is a single constructor call and no members injector is
 * involved.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data.MiguFullProgramRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MiguFullProgramLoadMoreUseCase_Factory implements Factory<MiguFullProgramLoadMoreUseCase> {
  private final Provider<MiguFullProgramRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public MiguFullProgramLoadMoreUseCase_Factory(
      Provider<MiguFullProgramRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public MiguFullProgramLoadMoreUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Provider order must match the constructor: repository, IO scheduler, UI scheduler. Swapping
   * the two scheduler providers would still compile, because both are Provider<Scheduler>.
   */
  public static MiguFullProgramLoadMoreUseCase provideInstance(
      Provider<MiguFullProgramRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new MiguFullProgramLoadMoreUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  /**
   * Only stores the providers; none of them is read until get().
   */
  public static MiguFullProgramLoadMoreUseCase_Factory create(
      Provider<MiguFullProgramRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new MiguFullProgramLoadMoreUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Takes ready values instead of providers; the result equals provideInstance, since the
   * constructor adds the transformer itself.
   */
  public static MiguFullProgramLoadMoreUseCase newMiguFullProgramLoadMoreUseCase(
      MiguFullProgramRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new MiguFullProgramLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
