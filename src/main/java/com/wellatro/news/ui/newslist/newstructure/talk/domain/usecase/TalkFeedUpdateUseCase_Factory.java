/*
 * Builds TalkFeedUpdateUseCase objects for Dagger in two steps. First it constructs the use case
 * from a repository and two schedulers. Then it hands the set of transformers to the setter
 * through TalkFeedUpdateUseCase_MembersInjector. get() and provideInstance read every provider
 * each time they run, so scoping decides whether repeated calls share dependencies.
 * newTalkFeedUpdateUseCase skips the second step and never sets the transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.talk.data.TalkFeedRepository;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class TalkFeedUpdateUseCase_Factory implements Factory<TalkFeedUpdateUseCase> {
  private final Provider<TalkFeedRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Each transformer maps a stream of UpdateResponse<Card> to the same type, so any number of them
   * can be chained; the set arrives through a setter, not the constructor.
   */
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
      observableTransformersProvider;

  public TalkFeedUpdateUseCase_Factory(
      Provider<TalkFeedRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public TalkFeedUpdateUseCase get() {
    // Every call reads all four providers again, so two get() calls give two distinct use case
    // instances.
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static TalkFeedUpdateUseCase provideInstance(
      Provider<TalkFeedRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    TalkFeedUpdateUseCase instance =
        new TalkFeedUpdateUseCase(
            repositoryProvider.get(),
            threadSchedulerProvider.get(),
            postThreadSchedulerProvider.get());
    // Setter injection has to follow construction, because the setter needs an existing instance;
    // the caller only receives the instance after its transformers are set.
    TalkFeedUpdateUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  public static TalkFeedUpdateUseCase_Factory create(
      Provider<TalkFeedRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    return new TalkFeedUpdateUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * This path never calls setTransformers, so the returned use case has no transformer set unless
   * someone assigns one later.
   */
  public static TalkFeedUpdateUseCase newTalkFeedUpdateUseCase(
      TalkFeedRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new TalkFeedUpdateUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
