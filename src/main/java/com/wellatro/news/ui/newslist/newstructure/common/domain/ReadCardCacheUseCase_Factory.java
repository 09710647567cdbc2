/*
 * Dagger factory for the card cache-read use case. It holds four providers. get and
 * provideInstance read them on each call, build the use case from the repository and the two
 * schedulers, and then hand the transformer set to the members injector, so instances returned by
 * these two paths have their transformers set before they are returned. create only stores
 * providers, while the last static method builds from ready values.
 */
package com.wellatro.news.ui.newslist.newstructure.common.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.repository.IReadCacheRepository;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class ReadCardCacheUseCase_Factory implements Factory<ReadCardCacheUseCase> {
  /**
   * Providers are kept rather than their values, so each get reads fresh values.
   */
  private final Provider<IReadCacheRepository<Card>> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider;

  public ReadCardCacheUseCase_Factory(
      Provider<IReadCacheRepository<Card>> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public ReadCardCacheUseCase get() {
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static ReadCardCacheUseCase provideInstance(
      Provider<IReadCacheRepository<Card>> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    // Construction must come first because the transformers are applied through a setter on the
    // finished object.
    ReadCardCacheUseCase instance = new ReadCardCacheUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Reads the transformer-set provider once per built instance and calls setTransformers through
    // the static injector helper.
    ReadCardCacheUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static ReadCardCacheUseCase_Factory create(
      Provider<IReadCacheRepository<Card>> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    return new ReadCardCacheUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Unlike provideInstance, this does not inject transformers; a caller using it has to call
   * setTransformers itself if the use case needs them.
   */
  public static ReadCardCacheUseCase newReadCardCacheUseCase(IReadCacheRepository<Card> repository,
      Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new ReadCardCacheUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
