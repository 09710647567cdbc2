/*
 * Builds PushHistoryLoadMoreUseCase objects for Dagger from four providers kept in final fields.
 * get delegates to provideInstance, which first pulls the repository and both schedulers to run
 * the constructor, then pulls the transformer set and hands it over through the members injector's
 * injectSetTransformers. create wraps a set of providers in a new factory, while
 * newPushHistoryLoadMoreUseCase only runs the constructor and leaves out the transformer step.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRepository;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class PushHistoryLoadMoreUseCase_Factory implements Factory<PushHistoryLoadMoreUseCase> {
  private final Provider<PushHistoryRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

  public PushHistoryLoadMoreUseCase_Factory(
      Provider<PushHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Nothing is cached here. Each call asks every provider again and returns a fresh use case, so
   * any sharing depends on how the providers or this factory are wrapped.
   */
  @Override
  public PushHistoryLoadMoreUseCase get() {
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static PushHistoryLoadMoreUseCase provideInstance(
      Provider<PushHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    // Arguments go in the order repository, thread scheduler, post-thread scheduler. Both
    // scheduler providers yield the same type, so mixing them up would not be caught by the
    // compiler.
    PushHistoryLoadMoreUseCase instance =
        new PushHistoryLoadMoreUseCase(
            repositoryProvider.get(),
            threadSchedulerProvider.get(),
            postThreadSchedulerProvider.get());
    // This step comes after construction, so setTransformers always runs on a fully built
    // instance. That matches the order Dagger uses for an injected method.
    PushHistoryLoadMoreUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  public static PushHistoryLoadMoreUseCase_Factory create(
      Provider<PushHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    return new PushHistoryLoadMoreUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Returns an instance whose setTransformers has not been called. A caller taking this path must
   * supply the set itself, for example through the members injector's static
   * injectSetTransformers.
   */
  public static PushHistoryLoadMoreUseCase newPushHistoryLoadMoreUseCase(
      PushHistoryRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new PushHistoryLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
