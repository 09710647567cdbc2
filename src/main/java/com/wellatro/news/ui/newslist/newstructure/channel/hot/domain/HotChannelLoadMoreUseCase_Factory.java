/*
 * Dagger Factory that builds HotChannelLoadMoreUseCase from four providers. get() hands the stored
 * providers to the static provideInstance. That method pulls the repository and both schedulers,
 * constructs the use case, then sets its transformer set through the members injector before
 * returning it. create wraps providers in a new factory. newHotChannelLoadMoreUseCase constructs
 * without setting transformers, leaving that step to the caller.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.domain;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotChannelRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class HotChannelLoadMoreUseCase_Factory implements Factory<HotChannelLoadMoreUseCase> {
  /**
   * Providers are stored rather than their values, so each get() asks them again; whether that
   * yields a fresh or shared object depends on how each is bound.
   */
  private final Provider<HotChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
      observableTransformersProvider;

  public HotChannelLoadMoreUseCase_Factory(
      Provider<HotChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Rebuilds from the stored providers on every call; this class itself caches nothing.
   */
  @Override
  public HotChannelLoadMoreUseCase get() {
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static HotChannelLoadMoreUseCase provideInstance(
      Provider<HotChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    // Both scheduler providers have the plain Scheduler type, so swapping them would still compile
    // but would exchange the thread and post-thread schedulers.
    HotChannelLoadMoreUseCase instance =
        new HotChannelLoadMoreUseCase(
            repositoryProvider.get(),
            threadSchedulerProvider.get(),
            postThreadSchedulerProvider.get());
    // Runs right after construction, so the instance returned here already has its transformers
    // set.
    HotChannelLoadMoreUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  public static HotChannelLoadMoreUseCase_Factory create(
      Provider<HotChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    return new HotChannelLoadMoreUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Returns a use case whose setTransformers has not been called; a caller using this must supply
   * the set itself.
   */
  public static HotChannelLoadMoreUseCase newHotChannelLoadMoreUseCase(
      HotChannelRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new HotChannelLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
