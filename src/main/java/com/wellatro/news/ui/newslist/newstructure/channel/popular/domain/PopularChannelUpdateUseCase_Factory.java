/*
 * Builds PopularChannelUpdateUseCase objects for Dagger from four providers. get() and
 * provideInstance construct the use case with the repository and both schedulers. They then inject
 * the update transformer set through the members injector. That second step is also where the use
 * case adds its own sticky-card transformer. create() wraps the providers, and
 * newPopularChannelUpdateUseCase builds an instance without transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class PopularChannelUpdateUseCase_Factory
    implements Factory<PopularChannelUpdateUseCase> {
  private final Provider<PopularChannelRepository> repositoryProvider;

  /**
   * The two schedulers have the same type, so they are told apart only by their position in the
   * constructor: first the worker scheduler, then the post-thread one.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public PopularChannelUpdateUseCase_Factory(
      Provider<PopularChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public PopularChannelUpdateUseCase get() {
    // Asks all four providers again on each call and returns a new instance; reusing one instance
    // is left to whatever holds this factory.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static PopularChannelUpdateUseCase provideInstance(
      Provider<PopularChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    // Construction must come first because the transformers are set through an instance method,
    // not a constructor argument.
    PopularChannelUpdateUseCase instance = new PopularChannelUpdateUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Through this call the use case both forwards the set to its parent and adds its own
    // transformer, so skipping it would leave out both.
    PopularChannelUpdateUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static PopularChannelUpdateUseCase_Factory create(
      Provider<PopularChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new PopularChannelUpdateUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static PopularChannelUpdateUseCase newPopularChannelUpdateUseCase(
      PopularChannelRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // setTransformers is never called here, so the parent gets no transformer set and the
    // sticky-card transformer is not added.
    return new PopularChannelUpdateUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
