/*
 * Dagger factory that builds MiguFullProgramGetListUseCase in two steps. First the constructor
 * receives the repository and both schedulers, then the transformer set is passed in through the
 * members injector. get() reads all four providers on every call, so whether anything is shared
 * depends on the providers given to create(). The static newMiguFullProgramGetListUseCase only
 * runs the constructor and never calls setTransformers.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data.MiguFullProgramRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class MiguFullProgramGetListUseCase_Factory implements Factory<MiguFullProgramGetListUseCase> {
  private final Provider<MiguFullProgramRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Supplies the set for setTransformers; it is read only after the use case has been constructed.
   */
  private final Provider<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>>
      observableTransformersProvider;

  public MiguFullProgramGetListUseCase_Factory(
      Provider<MiguFullProgramRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>>
          observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public MiguFullProgramGetListUseCase get() {
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Calls get() on each provider once per invocation, in this order: repository, IO scheduler, UI
   * scheduler, then the transformer set.
   */
  public static MiguFullProgramGetListUseCase provideInstance(
      Provider<MiguFullProgramRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>>
          observableTransformersProvider) {
    MiguFullProgramGetListUseCase instance =
        new MiguFullProgramGetListUseCase(
            repositoryProvider.get(),
            threadSchedulerProvider.get(),
            postThreadSchedulerProvider.get());
    // Uses the members injector's static helper, the same call that injectMembers makes, so both
    // paths set transformers the same way.
    MiguFullProgramGetListUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; none of them is read until get() is called.
   */
  public static MiguFullProgramGetListUseCase_Factory create(
      Provider<MiguFullProgramRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>>
          observableTransformersProvider) {
    return new MiguFullProgramGetListUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Runs the constructor alone; a caller who needs the transformer set must call setTransformers
   * itself.
   */
  public static MiguFullProgramGetListUseCase newMiguFullProgramGetListUseCase(
      MiguFullProgramRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new MiguFullProgramGetListUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
