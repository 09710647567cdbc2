/*
 * Builds ThemeDiscoverListUpdateUseCase instances for Dagger from four providers: the repository,
 * two schedulers and the update transformer set. get delegates to provideInstance. That method
 * first runs the constructor with values from the first three providers, then injects the
 * transformer set through the members injector. So the returned object has its transformers set
 * before any caller sees it. create wraps the providers in a factory, while
 * newThemeDiscoverListUpdateUseCase constructs an instance without the transformer step.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data.ThemeDiscoverListItemRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class ThemeDiscoverListUpdateUseCase_Factory implements Factory<ThemeDiscoverListUpdateUseCase> {
  private final Provider<ThemeDiscoverListItemRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public ThemeDiscoverListUpdateUseCase_Factory(
      Provider<ThemeDiscoverListItemRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public ThemeDiscoverListUpdateUseCase get() {
    // The factory caches nothing. Each get reads every provider again and builds a new use case.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static ThemeDiscoverListUpdateUseCase provideInstance(
      Provider<ThemeDiscoverListItemRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    // Constructor injection must come first, because the transformer set can only be set on an
    // object that already exists.
    ThemeDiscoverListUpdateUseCase instance = new ThemeDiscoverListUpdateUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Without this step the use case would lack the transformer set that its @Inject setter
    // expects.
    ThemeDiscoverListUpdateUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static ThemeDiscoverListUpdateUseCase_Factory create(
      Provider<ThemeDiscoverListItemRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new ThemeDiscoverListUpdateUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Unlike provideInstance, this never calls setTransformers. A caller using it must supply the
   * transformers itself.
   */
  public static ThemeDiscoverListUpdateUseCase newThemeDiscoverListUpdateUseCase(
      ThemeDiscoverListItemRepository repository, Scheduler thread,
      Scheduler postrThread) {
    return new ThemeDiscoverListUpdateUseCase(repository, thread, postrThread);
  }
}
