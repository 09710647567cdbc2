/*
 * Dagger factory for the refresh use case. It keeps providers for the repository, the two
 * schedulers and the transformer set. Each get constructs a new use case and then injects the
 * transformer set through the members injector. The order matters because setTransformers is a
 * method rather than a constructor argument. An instance built by newBProfileRefreshUseCase has no
 * transformers until they are injected separately.
 */
package com.wellatro.news.profile.business.domain;

import com.wellatro.news.profile.business.data.BProfileRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class BProfileRefreshUseCase_Factory implements Factory<BProfileRefreshUseCase> {
  private final Provider<BProfileRepository> repositoryProvider;

  /**
   * Both schedulers have the type Scheduler. The IO or UI qualifier decides which provider the
   * component passes in; this factory relies only on argument position.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<BProfileResponse, BProfileResponse>>>
      observableTransformersProvider;

  public BProfileRefreshUseCase_Factory(Provider<BProfileRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<BProfileResponse, BProfileResponse>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public BProfileRefreshUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static BProfileRefreshUseCase provideInstance(Provider<BProfileRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<BProfileResponse, BProfileResponse>>> observableTransformersProvider) {
    // Argument order maps the first scheduler to background work and the second to posting
    // results, matching the constructor.
    BProfileRefreshUseCase instance = new BProfileRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    BProfileRefreshUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static BProfileRefreshUseCase_Factory create(Provider<BProfileRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<BProfileResponse, BProfileResponse>>> observableTransformersProvider) {
    return new BProfileRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Builds without transformer injection, so callers must call injectSetTransformers afterwards.
   */
  public static BProfileRefreshUseCase newBProfileRefreshUseCase(BProfileRepository repository,
      Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new BProfileRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
