/*
 * Dagger factory that assembles UGCLoadMoreUseCase from four providers. get() delegates to
 * provideInstance, which first constructs the use case from the repository and both schedulers. It
 * then passes the transformer set to the members injector's static helper. create() builds the
 * factory itself, while newUGCLoadMoreUseCase constructs an instance without the transformer step.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCListRepository;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class UGCLoadMoreUseCase_Factory implements Factory<UGCLoadMoreUseCase> {
  private final Provider<UGCListRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * This set goes to setTransformers after construction, never to the constructor; it is read
   * again on every get().
   */
  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

  public UGCLoadMoreUseCase_Factory(
      Provider<UGCListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Nothing is cached here: each call goes through provideInstance, so it builds a new
   * UGCLoadMoreUseCase and calls get() on every provider again.
   */
  @Override
  public UGCLoadMoreUseCase get() {
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static UGCLoadMoreUseCase provideInstance(
      Provider<UGCListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    // Construction has to come first because setTransformers is an instance method; the next line
    // depends on this object existing.
    UGCLoadMoreUseCase instance = new UGCLoadMoreUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Reusing the members injector's static helper means factory-built and member-injected
    // instances receive their transformers the same way.
    UGCLoadMoreUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static UGCLoadMoreUseCase_Factory create(
      Provider<UGCListRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    return new UGCLoadMoreUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Builds from ready values and never calls setTransformers, so transformers have to be supplied
   * separately, for example through UGCLoadMoreUseCase_MembersInjector.injectSetTransformers.
   */
  public static UGCLoadMoreUseCase newUGCLoadMoreUseCase(
      UGCListRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new UGCLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
