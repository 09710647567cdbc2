/*
 * Builds FollowedWemediaListUpdateUseCase instances for Dagger. get() delegates to
 * provideInstance, which resolves the repository and both schedulers and constructs the use case.
 * Only then does it resolve the UpdateResponse transformer set and apply it through
 * FollowedWemediaListUpdateUseCase_MembersInjector. create stores the four providers without
 * touching them, and newFollowedWemediaListUpdateUseCase constructs an instance with the
 * transformer step left out.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.data.FollowedWemediaRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class FollowedWemediaListUpdateUseCase_Factory implements Factory<FollowedWemediaListUpdateUseCase> {
  private final Provider<FollowedWemediaRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * This provider is held unresolved like the others; its set is requested only inside
   * provideInstance, after the constructor has run.
   */
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public FollowedWemediaListUpdateUseCase_Factory(
      Provider<FollowedWemediaRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public FollowedWemediaListUpdateUseCase get() {
    // There is no caching here: every get() yields a fresh instance and resolves each provider
    // once for it.
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static FollowedWemediaListUpdateUseCase provideInstance(
      Provider<FollowedWemediaRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    // threadSchedulerProvider feeds the first Scheduler parameter and postThreadSchedulerProvider
    // the second, so passing them to create in the wrong order would swap the schedulers the use
    // case is given.
    FollowedWemediaListUpdateUseCase instance =
        new FollowedWemediaListUpdateUseCase(
            repositoryProvider.get(),
            threadSchedulerProvider.get(),
            postThreadSchedulerProvider.get());
    // The setter needs a constructed object, which is why this step comes second; the static
    // helper is the same one the members injector calls.
    FollowedWemediaListUpdateUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  public static FollowedWemediaListUpdateUseCase_Factory create(
      Provider<FollowedWemediaRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new FollowedWemediaListUpdateUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /** Proxies {@link FollowedWemediaListUpdateUseCase#FollowedWemediaListUpdateUseCase} */
  public static FollowedWemediaListUpdateUseCase newFollowedWemediaListUpdateUseCase(
      FollowedWemediaRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // The returned instance has not had setTransformers called, so a caller that wants
    // transformers must apply them, for example with injectSetTransformers.
    return new FollowedWemediaListUpdateUseCase(
        repository,
        threadScheduler,
        postThreadScheduler);
  }
}
