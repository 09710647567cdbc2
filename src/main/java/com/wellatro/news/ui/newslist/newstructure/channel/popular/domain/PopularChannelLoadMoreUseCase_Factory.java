/*
 * Dagger factory for PopularChannelLoadMoreUseCase. It holds providers for the repository, both
 * schedulers and the transformer set. It builds the use case in two steps: constructor injection
 * with the repository and schedulers, then method injection through the members injector, which
 * calls setTransformers with the provided set.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.domain;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class PopularChannelLoadMoreUseCase_Factory implements Factory<PopularChannelLoadMoreUseCase> {
  /**
   * Each provider is resolved on every build, so scoping rules belong to the providers, not to
   * this factory.
   */
  private final Provider<PopularChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  /**
   * This provider is the UI-side scheduler, passed as the constructor's third argument; swapping
   * it with the IO provider would swap the threads.
   */
  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Supplies the load-more transformer set that setTransformers receives and then extends.
   */
  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider;

  public PopularChannelLoadMoreUseCase_Factory(
      Provider<PopularChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public PopularChannelLoadMoreUseCase get() {
    // Each get() builds a new instance from the current provider values.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static PopularChannelLoadMoreUseCase provideInstance(
      Provider<PopularChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    // The constructor arguments are the repository, then the IO scheduler, then the UI scheduler,
    // matching the use case's parameter order.
    PopularChannelLoadMoreUseCase instance = new PopularChannelLoadMoreUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Method injection must follow construction; skipping it leaves the use case without its
    // transformers.
    PopularChannelLoadMoreUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static PopularChannelLoadMoreUseCase_Factory create(
      Provider<PopularChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    // Every call makes a new factory around the given providers.
    return new PopularChannelLoadMoreUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static PopularChannelLoadMoreUseCase newPopularChannelLoadMoreUseCase(
      PopularChannelRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // Builds the use case with constructor arguments only; setTransformers is not called here, so
    // the caller must inject the transformers.
    return new PopularChannelLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
