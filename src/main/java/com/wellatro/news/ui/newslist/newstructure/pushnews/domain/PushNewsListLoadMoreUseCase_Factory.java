/*
 * Creates PushNewsListLoadMoreUseCase instances from four providers: the repository, the work
 * scheduler, the delivery scheduler and the transformer set. get() pulls a value from each
 * provider, constructs the use case with the first three, then hands the set to the members
 * injector, which calls setTransformers. The static newPushNewsListLoadMoreUseCase builds from
 * plain values and skips the transformer step.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.domain;

import com.wellatro.news.ui.newslist.newstructure.pushnews.data.PushNewsListRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class PushNewsListLoadMoreUseCase_Factory implements Factory<PushNewsListLoadMoreUseCase> {
  private final Provider<PushNewsListRepository> repositoryProvider;

  /**
   * Both scheduler providers share one type, so which one serves IO and which serves UI depends
   * only on argument order in create() and the constructor.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> observableTransformersProvider;

  public PushNewsListLoadMoreUseCase_Factory(Provider<PushNewsListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public PushNewsListLoadMoreUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static PushNewsListLoadMoreUseCase provideInstance(
      Provider<PushNewsListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> observableTransformersProvider) {
    // The constructor runs first because setTransformers is a method on the built object; the
    // instance must exist before the transformer set can be applied.
    PushNewsListLoadMoreUseCase instance = new PushNewsListLoadMoreUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Without this call the use case would never receive the injected load-more transformer set.
    PushNewsListLoadMoreUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static PushNewsListLoadMoreUseCase_Factory create(
      Provider<PushNewsListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> observableTransformersProvider) {
    return new PushNewsListLoadMoreUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static PushNewsListLoadMoreUseCase newPushNewsListLoadMoreUseCase(
      PushNewsListRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // Does not call setTransformers; a caller using this path applies the transformer set itself,
    // for example through PushNewsListLoadMoreUseCase_MembersInjector.
    return new PushNewsListLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
