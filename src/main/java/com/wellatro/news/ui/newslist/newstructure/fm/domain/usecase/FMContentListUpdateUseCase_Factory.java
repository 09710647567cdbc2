/*
 * Builds FMContentListUpdateUseCase instances from four providers: the repository, the two
 * schedulers and the update transformer set. get delegates to provideInstance. provideInstance
 * first constructs the use case and then injects the transformers through the members injector, so
 * each call returns a new, fully set-up instance. create wraps the providers in a factory, while
 * newFMContentListUpdateUseCase only runs the constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMContentRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class FMContentListUpdateUseCase_Factory implements Factory<FMContentListUpdateUseCase> {
  /**
   * Providers are stored as given and queried only when an instance is built, so creating the
   * factory resolves none of their values.
   */
  private final Provider<FMContentRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Supplies the set bound under the update-transformer qualifier; it is read once per built
   * instance.
   */
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public FMContentListUpdateUseCase_Factory(
      Provider<FMContentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public FMContentListUpdateUseCase get() {
    // Nothing is cached here, so every get call builds a separate use case.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  public static FMContentListUpdateUseCase provideInstance(
      Provider<FMContentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    // Construction comes before transformer injection, so setTransformers runs on an object whose
    // superclass constructor has already finished.
    FMContentListUpdateUseCase instance = new FMContentListUpdateUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    FMContentListUpdateUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
    return instance;
  }

  public static FMContentListUpdateUseCase_Factory create(
      Provider<FMContentRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new FMContentListUpdateUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
  }

  /**
   * Only runs the constructor, so the returned use case has not had setTransformers called; a
   * caller taking this path must call it.
   */
  public static FMContentListUpdateUseCase newFMContentListUpdateUseCase(
      FMContentRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new FMContentListUpdateUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
