/*
 * Dagger factory for PopularChannelReadCacheUseCase. It holds providers for the repository, both
 * schedulers and the read-cache transformer set. Each build constructs the use case from the first
 * three providers, then hands the transformer set to the members injector. The injector in turn
 * calls setTransformers.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class PopularChannelReadCacheUseCase_Factory implements Factory<PopularChannelReadCacheUseCase> {
  /**
   * The providers are resolved on every build, so this factory keeps no built objects.
   */
  private final Provider<PopularChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  /**
   * UI scheduler, passed as the third constructor argument after the IO scheduler.
   */
  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Supplies the read-cache transformer set, which setTransformers receives and then extends with
   * the sticky-card transformer.
   */
  private final Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider;

  public PopularChannelReadCacheUseCase_Factory(
      Provider<PopularChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public PopularChannelReadCacheUseCase get() {
    // Each call builds a new, fully injected instance.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static PopularChannelReadCacheUseCase provideInstance(
      Provider<PopularChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    // The argument order is the repository, then the IO scheduler, then the UI scheduler, as the
    // use case constructor expects.
    PopularChannelReadCacheUseCase instance = new PopularChannelReadCacheUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Must run after construction; without it the use case has no transformers from the injected
    // set.
    PopularChannelReadCacheUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static PopularChannelReadCacheUseCase_Factory create(
      Provider<PopularChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    // Returns a new factory bound to the given providers on every call.
    return new PopularChannelReadCacheUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static PopularChannelReadCacheUseCase newPopularChannelReadCacheUseCase(
      PopularChannelRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // Constructs only: no transformers are injected, so the caller must call setTransformers
    // itself.
    return new PopularChannelReadCacheUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
