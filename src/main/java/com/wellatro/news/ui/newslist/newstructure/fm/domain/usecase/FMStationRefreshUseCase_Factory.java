/*
 * Builds FMStationRefreshUseCase instances from providers for the station repository, the two
 * schedulers and the refresh transformer set. get forwards the stored providers to
 * provideInstance. provideInstance resolves them, constructs the use case and then injects the
 * transformers through the members injector. create wraps providers in a factory, and
 * newFMStationRefreshUseCase returns a constructed instance without transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMStationRepository;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class FMStationRefreshUseCase_Factory implements Factory<FMStationRefreshUseCase> {
  /**
   * Kept as a provider so the repository is looked up only when an instance is built, not when the
   * factory is created.
   */
  private final Provider<FMStationRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Supplies the refresh-qualified set; it is resolved once for each instance built.
   */
  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

  public FMStationRefreshUseCase_Factory(
      Provider<FMStationRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public FMStationRefreshUseCase get() {
    // Each call builds a fresh use case, because neither this method nor provideInstance caches a
    // result.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static FMStationRefreshUseCase provideInstance(
      Provider<FMStationRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    // Constructor arguments are resolved and used before the transformer set is read, so the use
    // case exists before setTransformers is called on it.
    FMStationRefreshUseCase instance = new FMStationRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    FMStationRefreshUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static FMStationRefreshUseCase_Factory create(
      Provider<FMStationRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    return new FMStationRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Leaves setTransformers uncalled, so a caller using this path must supply the refresh
   * transformers itself.
   */
  public static FMStationRefreshUseCase newFMStationRefreshUseCase(
      FMStationRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new FMStationRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
