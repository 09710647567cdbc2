/*
 * Builds NormalChannelGetListUseCase instances for Dagger from four providers: the repository, the
 * subscribe scheduler, the post scheduler and the transformer set. provideInstance constructs the
 * use case with the first three, then hands the set to
 * NormalChannelGetListUseCase_MembersInjector.injectSetTransformers, so each instance from get()
 * comes with its transformers already set. Each get() call builds a new instance. create only
 * stores the providers, and newNormalChannelGetListUseCase builds without setting transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class NormalChannelGetListUseCase_Factory
    implements Factory<NormalChannelGetListUseCase> {
  private final Provider<NormalChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
      observableTransformersProvider;

  public NormalChannelGetListUseCase_Factory(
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
  public NormalChannelGetListUseCase get() {
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static NormalChannelGetListUseCase provideInstance(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    // Provider reads happen in a fixed order: the repository, then the two schedulers, then the
    // transformer set.
    NormalChannelGetListUseCase instance =
        new NormalChannelGetListUseCase(
            repositoryProvider.get(),
            threadSchedulerProvider.get(),
            postThreadSchedulerProvider.get());
    NormalChannelGetListUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  public static NormalChannelGetListUseCase_Factory create(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    return new NormalChannelGetListUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * This does not call setTransformers, so a caller using this path has to supply the transformers
   * itself if it needs them.
   */
  public static NormalChannelGetListUseCase newNormalChannelGetListUseCase(
      NormalChannelRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new NormalChannelGetListUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
