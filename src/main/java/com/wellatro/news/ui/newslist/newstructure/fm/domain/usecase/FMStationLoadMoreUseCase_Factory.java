/*
 * Builds FMStationLoadMoreUseCase instances from providers for the station repository, the two
 * schedulers and the load-more transformer set. get passes the stored providers to
 * provideInstance. provideInstance resolves the providers, runs the constructor and then hands the
 * transformer set to the members injector's static method. create only wraps providers, and
 * newFMStationLoadMoreUseCase builds an instance without transformers.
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

public final class FMStationLoadMoreUseCase_Factory implements Factory<FMStationLoadMoreUseCase> {
  /**
   * Held unresolved until an instance is built; each build calls get on every provider once.
   */
  private final Provider<FMStationRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Supplies the set qualified for load-more use cases, which matches the element type
   * RefreshResponse<Card>.
   */
  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

  public FMStationLoadMoreUseCase_Factory(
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
  public FMStationLoadMoreUseCase get() {
    // No instance is kept, so repeated get calls produce distinct use cases.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static FMStationLoadMoreUseCase provideInstance(
      Provider<FMStationRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    // The order matters: the instance must exist before its setTransformers method can be called
    // on the next line.
    FMStationLoadMoreUseCase instance = new FMStationLoadMoreUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    FMStationLoadMoreUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static FMStationLoadMoreUseCase_Factory create(
      Provider<FMStationRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    return new FMStationLoadMoreUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Skips transformer injection, so the caller must call setTransformers on the result before
   * relying on the configured transformers.
   */
  public static FMStationLoadMoreUseCase newFMStationLoadMoreUseCase(
      FMStationRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new FMStationLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
