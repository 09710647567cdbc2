/*
 * Builds MiguFullProgramUpdateUseCase instances for Dagger from four providers: the repository,
 * two schedulers and the update transformer set. get() delegates to the static provideInstance.
 * That method first calls the constructor with the first three values, then injects the
 * transformer set through the members injector's static setter. This class caches nothing, so each
 * get() produces a new use case.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data.MiguFullProgramRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class MiguFullProgramUpdateUseCase_Factory implements Factory<MiguFullProgramUpdateUseCase> {
  private final Provider<MiguFullProgramRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  /**
   * The providers are only stored here, and none is called until get() runs, so creating the
   * factory does no upstream work.
   */
  public MiguFullProgramUpdateUseCase_Factory(Provider<MiguFullProgramRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public MiguFullProgramUpdateUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * The two Scheduler providers share a type, so their order matters. The first feeds the
   * constructor's threadScheduler argument and the second feeds postThreadScheduler.
   */
  public static MiguFullProgramUpdateUseCase provideInstance(
      Provider<MiguFullProgramRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    MiguFullProgramUpdateUseCase instance = new MiguFullProgramUpdateUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Runs after the constructor because setter injection needs an existing object. By this point
    // the super constructor has finished, so the transformers reach a fully constructed use case.
    MiguFullProgramUpdateUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static MiguFullProgramUpdateUseCase_Factory create(
      Provider<MiguFullProgramRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new MiguFullProgramUpdateUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Constructs the use case without the transformer step, so a caller using this path must call
   * setTransformers itself.
   */
  public static MiguFullProgramUpdateUseCase newMiguFullProgramUpdateUseCase(
      MiguFullProgramRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new MiguFullProgramUpdateUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
