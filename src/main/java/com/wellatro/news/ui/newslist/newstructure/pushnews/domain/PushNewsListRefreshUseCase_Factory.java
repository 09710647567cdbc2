/*
 * Creates PushNewsListRefreshUseCase instances from providers for the repository, the two
 * schedulers and the transformer set. get() resolves all four, builds the use case with the
 * repository and schedulers, then passes the set through the members injector so that
 * setTransformers runs on the new object. The static newPushNewsListRefreshUseCase takes plain
 * values and leaves the transformer step out.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.domain;

import com.wellatro.news.ui.newslist.newstructure.pushnews.data.PushNewsListRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class PushNewsListRefreshUseCase_Factory implements Factory<PushNewsListRefreshUseCase> {
  private final Provider<PushNewsListRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  /**
   * Has the same type as threadSchedulerProvider, so swapping the two arguments in create() would
   * compile and silently exchange the IO and UI schedulers.
   */
  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> observableTransformersProvider;

  public PushNewsListRefreshUseCase_Factory(Provider<PushNewsListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public PushNewsListRefreshUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static PushNewsListRefreshUseCase provideInstance(
      Provider<PushNewsListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> observableTransformersProvider) {
    // Construction comes first so that the object exists when its setTransformers method is
    // invoked on the next line.
    PushNewsListRefreshUseCase instance = new PushNewsListRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Skipping this call would leave the use case without the injected refresh transformer set.
    PushNewsListRefreshUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static PushNewsListRefreshUseCase_Factory create(
      Provider<PushNewsListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> observableTransformersProvider) {
    return new PushNewsListRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static PushNewsListRefreshUseCase newPushNewsListRefreshUseCase(
      PushNewsListRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // Builds the use case without calling setTransformers; the caller must supply the set, for
    // example with PushNewsListRefreshUseCase_MembersInjector.
    return new PushNewsListRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
