/*
 * Builds FollowedWemediaListRefreshUseCase instances for Dagger from four providers. The providers
 * stay unresolved until get(), which hands them to provideInstance. That method resolves the
 * repository and both schedulers, calls the constructor, and then resolves the transformer set and
 * applies it through the members injector. create wraps the providers without resolving anything,
 * and newFollowedWemediaListRefreshUseCase builds an instance with no transformer step.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.data.FollowedWemediaRepository;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class FollowedWemediaListRefreshUseCase_Factory implements Factory<FollowedWemediaListRefreshUseCase> {
  private final Provider<FollowedWemediaRepository> repositoryProvider;

  /**
   * Two separate Scheduler providers are kept because the same type is bound twice under different
   * qualifiers; these fields follow the constructor's order of threadScheduler, then
   * postThreadScheduler.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

  public FollowedWemediaListRefreshUseCase_Factory(
      Provider<FollowedWemediaRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public FollowedWemediaListRefreshUseCase get() {
    // Each call builds a new instance and calls get() once on every provider; any reuse of
    // instances is up to the providers or the component, not this class.
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static FollowedWemediaListRefreshUseCase provideInstance(
      Provider<FollowedWemediaRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    FollowedWemediaListRefreshUseCase instance =
        new FollowedWemediaListRefreshUseCase(
            repositoryProvider.get(),
            threadSchedulerProvider.get(),
            postThreadSchedulerProvider.get());
    // This must run after the constructor because it needs the finished instance, and it is the
    // same static setter call that the members injector uses.
    FollowedWemediaListRefreshUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  public static FollowedWemediaListRefreshUseCase_Factory create(
      Provider<FollowedWemediaRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    return new FollowedWemediaListRefreshUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /** Proxies {@link FollowedWemediaListRefreshUseCase#FollowedWemediaListRefreshUseCase} */
  public static FollowedWemediaListRefreshUseCase newFollowedWemediaListRefreshUseCase(
      FollowedWemediaRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // Unlike provideInstance, no transformer set is applied here, so a caller that needs
    // transformers must follow this with injectSetTransformers.
    return new FollowedWemediaListRefreshUseCase(
        repository,
        threadScheduler,
        postThreadScheduler);
  }
}
