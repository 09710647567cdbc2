/*
 * Builds NormalReadCacheUseCase instances for Dagger from four providers. get forwards to the
 * static provideInstance, which reads the repository and the two schedulers, runs the constructor,
 * and then injects the ReadCacheResponse<Card> transformer set through
 * NormalReadCacheUseCase_MembersInjector. Only then does it return the instance. create yields the
 * factory itself. newNormalReadCacheUseCase only calls the constructor and leaves the transformers
 * unset.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class NormalReadCacheUseCase_Factory implements Factory<NormalReadCacheUseCase> {
  private final Provider<NormalChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Consulted once for each instance, after the constructor has returned.
   */
  private final Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider;

  public NormalReadCacheUseCase_Factory(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public NormalReadCacheUseCase get() {
    // Holds no instance between calls, so each call constructs a fresh one.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static NormalReadCacheUseCase provideInstance(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    // The argument order matters because the two schedulers have the same type. The first one goes
    // to the IO parameter and the second to the UI parameter.
    NormalReadCacheUseCase instance = new NormalReadCacheUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // The set is injected after construction because setTransformers is an instance method.
    NormalReadCacheUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static NormalReadCacheUseCase_Factory create(
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    return new NormalReadCacheUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * An instance returned here has no transformer set until setTransformers is called on it.
   */
  public static NormalReadCacheUseCase newNormalReadCacheUseCase(
      NormalChannelRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new NormalReadCacheUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
