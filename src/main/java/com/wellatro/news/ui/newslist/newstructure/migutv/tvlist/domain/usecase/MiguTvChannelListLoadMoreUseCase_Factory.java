/*
 * Produces MiguTvChannelListLoadMoreUseCase objects from four stored providers. get() calls the
 * static provideInstance, which constructs the use case from the repository and the two schedulers
 * and then injects the transformer set through the members injector. create builds the factory
 * from providers. newMiguTvChannelListLoadMoreUseCase constructs an instance directly and leaves
 * the transformers unset.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class MiguTvChannelListLoadMoreUseCase_Factory implements Factory<MiguTvChannelListLoadMoreUseCase> {
  private final Provider<MiguTvChannelRepository> repositoryProvider;

  /**
   * Holds the provider for the first scheduler argument. It has the same type as
   * postThreadSchedulerProvider, so the two must not be passed in the wrong order.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider;

  public MiguTvChannelListLoadMoreUseCase_Factory(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public MiguTvChannelListLoadMoreUseCase get() {
    // Each call returns a new object, because nothing here stores the instance it builds.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static MiguTvChannelListLoadMoreUseCase provideInstance(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    // Reads each provider once for this instance. The scheduler values go to the constructor in
    // IO-then-UI order.
    MiguTvChannelListLoadMoreUseCase instance = new MiguTvChannelListLoadMoreUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // The transformer set must be applied after construction, because the constructor does not
    // take it. Skipping this line would return a use case whose setTransformers was never called.
    MiguTvChannelListLoadMoreUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static MiguTvChannelListLoadMoreUseCase_Factory create(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> observableTransformersProvider) {
    return new MiguTvChannelListLoadMoreUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Constructor-only path: setTransformers is not called, so the caller is responsible for
   * injecting the transformer set.
   */
  public static MiguTvChannelListLoadMoreUseCase newMiguTvChannelListLoadMoreUseCase(
      MiguTvChannelRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new MiguTvChannelListLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
