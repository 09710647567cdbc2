/*
 * Builds NormalChannelUpdateUseCase instances for Dagger from a repository provider, two scheduler
 * providers and a provider of UpdateResponse<Card> transformers. get delegates to the static
 * provideInstance, which runs the constructor with the first three values and then injects the
 * transformer set through NormalChannelUpdateUseCase_MembersInjector. Each instance is therefore
 * complete before it is returned. create is how a component gets the factory.
 * newNormalChannelUpdateUseCase builds a bare instance with no transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class NormalChannelUpdateUseCase_Factory implements Factory<NormalChannelUpdateUseCase> {
  private final Provider<NormalChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Read only after the constructor has run, once for each instance built.
   */
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public NormalChannelUpdateUseCase_Factory(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public NormalChannelUpdateUseCase get() {
    // Nothing is cached here, so two calls return two distinct instances.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static NormalChannelUpdateUseCase provideInstance(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    // The two scheduler providers share the type Provider<Scheduler>, so their order in this call
    // is what keeps the IO scheduler and the UI scheduler in their places.
    NormalChannelUpdateUseCase instance = new NormalChannelUpdateUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Must follow construction, because the transformers go in through an instance method and not
    // through the constructor.
    NormalChannelUpdateUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static NormalChannelUpdateUseCase_Factory create(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new NormalChannelUpdateUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Skips method injection. An instance built this way has no transformer set until someone calls
   * setTransformers.
   */
  public static NormalChannelUpdateUseCase newNormalChannelUpdateUseCase(
      NormalChannelRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new NormalChannelUpdateUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
