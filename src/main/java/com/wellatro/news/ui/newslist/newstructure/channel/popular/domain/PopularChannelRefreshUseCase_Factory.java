/*
 * Builds PopularChannelRefreshUseCase objects for Dagger from four providers. get() and the static
 * provideInstance build an instance through the constructor with the repository and both
 * schedulers. They then inject the transformer set through the members injector, so construction
 * and method injection always happen in that order. create() wraps the providers in a factory, and
 * newPopularChannelRefreshUseCase builds an instance with no transformers at all.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.domain;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class PopularChannelRefreshUseCase_Factory
    implements Factory<PopularChannelRefreshUseCase> {
  private final Provider<PopularChannelRepository> repositoryProvider;

  /**
   * Both schedulers share the type Scheduler, so only the order of the constructor arguments tells
   * them apart: this one is passed as the worker scheduler, the next as the post-thread scheduler.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider;

  public PopularChannelRefreshUseCase_Factory(
      Provider<PopularChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Each call asks every provider again and builds a new object; any reuse of one instance across
   * calls is left to whatever holds this factory.
   */
  @Override
  public PopularChannelRefreshUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static PopularChannelRefreshUseCase provideInstance(
      Provider<PopularChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    // The constructor runs first because setTransformers is an instance method; the transformer
    // set is fetched only after the repository and schedulers.
    PopularChannelRefreshUseCase instance = new PopularChannelRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Goes through the members injector's static helper, so the setter injection matches what
    // injectMembers would do.
    PopularChannelRefreshUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static PopularChannelRefreshUseCase_Factory create(
      Provider<PopularChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    return new PopularChannelRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Skips setTransformers, so a caller using this must supply the transformers itself if it needs
   * them.
   */
  public static PopularChannelRefreshUseCase newPopularChannelRefreshUseCase(
      PopularChannelRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new PopularChannelRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
