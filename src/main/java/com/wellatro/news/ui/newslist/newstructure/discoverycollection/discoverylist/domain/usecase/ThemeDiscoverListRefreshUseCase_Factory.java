/*
 * Creates ThemeDiscoverListRefreshUseCase for Dagger. It constructs the use case from the
 * repository and the IO and UI schedulers, then passes the transformer set to
 * ThemeDiscoverListRefreshUseCase_MembersInjector.injectSetTransformers. Each get reads all four
 * providers again and returns a new use case, so this factory shares nothing between calls. The
 * static create gives callers a factory from providers, and newThemeDiscoverListRefreshUseCase
 * gives an instance from ready values.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data.ThemeDiscoverListItemRepository;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class ThemeDiscoverListRefreshUseCase_Factory implements Factory<ThemeDiscoverListRefreshUseCase> {
  private final Provider<ThemeDiscoverListItemRepository> repositoryProvider;

  /**
   * The two Scheduler providers share a type, so only their position in the constructor tells the
   * IO scheduler from the UI one. Swapping the arguments would still compile and would hand the
   * use case its schedulers reversed.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>> observableTransformersProvider;

  public ThemeDiscoverListRefreshUseCase_Factory(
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
  public ThemeDiscoverListRefreshUseCase get() {
    // Delegates to provideInstance so that both paths order construction and member injection in
    // the same way.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static ThemeDiscoverListRefreshUseCase provideInstance(
      Provider<ThemeDiscoverListItemRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>> observableTransformersProvider) {
    // The instance is built before its transformers are set, and nothing should use it between
    // these two steps.
    ThemeDiscoverListRefreshUseCase instance = new ThemeDiscoverListRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    ThemeDiscoverListRefreshUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static ThemeDiscoverListRefreshUseCase_Factory create(
      Provider<ThemeDiscoverListItemRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>> observableTransformersProvider) {
    return new ThemeDiscoverListRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Unlike provideInstance, this helper never calls setTransformers, so the caller must supply the
   * transformer set.
   */
  public static ThemeDiscoverListRefreshUseCase newThemeDiscoverListRefreshUseCase(
      ThemeDiscoverListItemRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new ThemeDiscoverListRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
