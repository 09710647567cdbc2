/*
 * Builds FMStationUpdateUseCase instances from providers for the station repository, the two
 * schedulers and the update transformer set. get hands the stored providers to provideInstance.
 * provideInstance constructs the use case and then injects the transformers, so each result is new
 * and fully configured. create wraps providers in a factory, and newFMStationUpdateUseCase runs
 * the constructor alone.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMStationRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class FMStationUpdateUseCase_Factory implements Factory<FMStationUpdateUseCase> {
  /**
   * Providers are stored unresolved and queried once per instance built.
   */
  private final Provider<FMStationRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Supplies the update-qualified set, the same qualifier and element type the content list update
   * use case receives.
   */
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public FMStationUpdateUseCase_Factory(
      Provider<FMStationRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public FMStationUpdateUseCase get() {
    // No result is cached, so each get call returns a separate use case.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static FMStationUpdateUseCase provideInstance(
      Provider<FMStationRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    // The constructor must finish before the next line can call setTransformers on the instance.
    FMStationUpdateUseCase instance = new FMStationUpdateUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    FMStationUpdateUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static FMStationUpdateUseCase_Factory create(
      Provider<FMStationRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new FMStationUpdateUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Returns a use case on which setTransformers has not been called, so the caller must supply the
   * transformers.
   */
  public static FMStationUpdateUseCase newFMStationUpdateUseCase(
      FMStationRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new FMStationUpdateUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
