/*
 * Dependency-injection factory for MiguTvChannelRefreshUseCase. It holds four providers. For each
 * instance it builds the use case from the repository and both schedulers, then injects the
 * transformer set through the members injector.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class MiguTvChannelRefreshUseCase_Factory implements Factory<MiguTvChannelRefreshUseCase> {
  private final Provider<MiguTvChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Read only in provideInstance, after the constructor has run.
   */
  private final Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>>
      observableTransformersProvider;

  public MiguTvChannelRefreshUseCase_Factory(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>>
          observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Resolves every provider again on each call and keeps no cached instance, so each get returns a
   * new use case.
   */
  @Override
  public MiguTvChannelRefreshUseCase get() {
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static MiguTvChannelRefreshUseCase provideInstance(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>>
          observableTransformersProvider) {
    MiguTvChannelRefreshUseCase instance =
        new MiguTvChannelRefreshUseCase(
            repositoryProvider.get(),
            threadSchedulerProvider.get(),
            postThreadSchedulerProvider.get());
    // The transformers are set after the constructor because the use case receives them by method
    // injection, not as a constructor argument.
    MiguTvChannelRefreshUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; no provider is read until get is called.
   */
  public static MiguTvChannelRefreshUseCase_Factory create(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>>
          observableTransformersProvider) {
    return new MiguTvChannelRefreshUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Builds the use case with the constructor alone; setTransformers is not called, so the caller
   * must supply the transformers.
   */
  public static MiguTvChannelRefreshUseCase newMiguTvChannelRefreshUseCase(
      MiguTvChannelRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new MiguTvChannelRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
