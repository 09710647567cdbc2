/*
 * Builds KuaiShouGetListUseCase instances for Dagger in two steps: construction with the
 * repository and scheduler, then setter injection of the transformer set through
 * KuaiShouGetListUseCase_MembersInjector. Because both constructor scheduler parameters carry the
 * same @UI qualifier, a single Scheduler provider serves both. get() and provideInstance make a
 * new instance on every call. create only wraps the providers, and newKuaiShouGetListUseCase
 * builds without injecting transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class KuaiShouGetListUseCase_Factory implements Factory<KuaiShouGetListUseCase> {
  private final Provider<NormalChannelRepository> repositoryProvider;

  /**
   * One provider serves both scheduler roles and is read twice per instance, so the two arguments
   * are the same object only if the provider returns the same object each time.
   */
  private final Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
      observableTransformersProvider;

  public KuaiShouGetListUseCase_Factory(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.postThreadSchedulerAndThreadSchedulerProvider =
        postThreadSchedulerAndThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public KuaiShouGetListUseCase get() {
    return provideInstance(
        repositoryProvider,
        postThreadSchedulerAndThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static KuaiShouGetListUseCase provideInstance(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    // Construction has to come before setter injection, because the constructor has no parameter
    // for the transformer set.
    KuaiShouGetListUseCase instance =
        new KuaiShouGetListUseCase(
            repositoryProvider.get(),
            postThreadSchedulerAndThreadSchedulerProvider.get(),
            postThreadSchedulerAndThreadSchedulerProvider.get());
    KuaiShouGetListUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  public static KuaiShouGetListUseCase_Factory create(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    return new KuaiShouGetListUseCase_Factory(
        repositoryProvider,
        postThreadSchedulerAndThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Unlike provideInstance, this does not call setTransformers, so any transformer set has to be
   * supplied by the caller afterwards.
   */
  public static KuaiShouGetListUseCase newKuaiShouGetListUseCase(
      NormalChannelRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new KuaiShouGetListUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
