/*
 * Builds NormalChannelLoadMoreUseCase instances for Dagger from providers for the repository, the
 * two schedulers and the transformer set. provideInstance reads the repository and schedulers,
 * constructs the use case, then sets the transformer set through
 * NormalChannelLoadMoreUseCase_MembersInjector, so instances from get() come with their
 * transformers set. Every get() call constructs a new instance. create only keeps the providers,
 * and newNormalChannelLoadMoreUseCase constructs without the setter step.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class NormalChannelLoadMoreUseCase_Factory
    implements Factory<NormalChannelLoadMoreUseCase> {
  /**
   * Each provider is stored unread, and values are pulled only when an instance is built.
   */
  private final Provider<NormalChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
      observableTransformersProvider;

  public NormalChannelLoadMoreUseCase_Factory(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public NormalChannelLoadMoreUseCase get() {
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static NormalChannelLoadMoreUseCase provideInstance(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    // The transformer set cannot go to the constructor, so it is applied straight after
    // construction, before the instance is returned.
    NormalChannelLoadMoreUseCase instance =
        new NormalChannelLoadMoreUseCase(
            repositoryProvider.get(),
            threadSchedulerProvider.get(),
            postThreadSchedulerProvider.get());
    NormalChannelLoadMoreUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  public static NormalChannelLoadMoreUseCase_Factory create(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    return new NormalChannelLoadMoreUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * This skips setTransformers and leaves any transformer set to the caller.
   */
  public static NormalChannelLoadMoreUseCase newNormalChannelLoadMoreUseCase(
      NormalChannelRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new NormalChannelLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
