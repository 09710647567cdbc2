/*
 * Creates ThemeDiscoverListLoadMoreUseCase for Dagger in two steps. First the constructor receives
 * the repository and both schedulers, then the transformer set is passed in through the members
 * injector. get reads all four providers on each call, so each call yields a new use case with a
 * freshly requested set. create wraps providers in a new factory, while
 * newThemeDiscoverListLoadMoreUseCase builds an instance from ready values without setting
 * transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data.ThemeDiscoverListItemRepository;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class ThemeDiscoverListLoadMoreUseCase_Factory implements Factory<ThemeDiscoverListLoadMoreUseCase> {
  private final Provider<ThemeDiscoverListItemRepository> repositoryProvider;

  /**
   * This provider has the same Scheduler type as the next one. Only constructor position decides
   * which is passed as the IO scheduler and which as the UI scheduler.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Supplies the whole transformer set at once. The set is requested only when an instance is
   * built.
   */
  private final Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>> observableTransformersProvider;

  public ThemeDiscoverListLoadMoreUseCase_Factory(
      Provider<ThemeDiscoverListItemRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public ThemeDiscoverListLoadMoreUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static ThemeDiscoverListLoadMoreUseCase provideInstance(
      Provider<ThemeDiscoverListItemRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>> observableTransformersProvider) {
    // The transformers are set after the constructor returns, so the use case has none until the
    // next line runs.
    ThemeDiscoverListLoadMoreUseCase instance = new ThemeDiscoverListLoadMoreUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    ThemeDiscoverListLoadMoreUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static ThemeDiscoverListLoadMoreUseCase_Factory create(
      Provider<ThemeDiscoverListItemRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>> observableTransformersProvider) {
    return new ThemeDiscoverListLoadMoreUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Callers of this helper must call setTransformers themselves, because it skips the member
   * injection that provideInstance performs.
   */
  public static ThemeDiscoverListLoadMoreUseCase newThemeDiscoverListLoadMoreUseCase(
      ThemeDiscoverListItemRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new ThemeDiscoverListLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
