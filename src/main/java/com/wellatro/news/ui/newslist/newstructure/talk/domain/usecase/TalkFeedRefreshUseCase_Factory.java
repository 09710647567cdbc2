/*
 * Builds TalkFeedRefreshUseCase instances from four providers: the repository, two schedulers and
 * the refresh transformer set. Each get first runs the constructor with three provider values,
 * then injects the transformer set through the members injector. The result is fully wired before
 * it is returned. The factory holds only the providers and reads each one once per get, with no
 * caching.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.talk.data.TalkFeedRepository;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class TalkFeedRefreshUseCase_Factory implements Factory<TalkFeedRefreshUseCase> {
  /**
   * Providers rather than values, so each get resolves its inputs at creation time.
   */
  private final Provider<TalkFeedRepository> repositoryProvider;

  /**
   * Fills the constructor's threadScheduler argument.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  /**
   * Fills postThreadScheduler; it has the same type as the field above, so swapping the two
   * providers would swap the schedulers without any error.
   */
  private final Provider<Scheduler> postThreadSchedulerProvider;

  /**
   * Used after construction for the setter step.
   */
  private final Provider<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>>
      observableTransformersProvider;

  public TalkFeedRefreshUseCase_Factory(
      Provider<TalkFeedRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>>
          observableTransformersProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
    this.observableTransformersProvider = observableTransformersProvider;
  }

  @Override
  public TalkFeedRefreshUseCase get() {
    return provideInstance(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  public static TalkFeedRefreshUseCase provideInstance(
      Provider<TalkFeedRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>>
          observableTransformersProvider) {
    // Providers are read in constructor order: repository, thread scheduler, post-thread
    // scheduler.
    TalkFeedRefreshUseCase instance =
        new TalkFeedRefreshUseCase(
            repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
    // Without this step the use case would have no refresh transformers.
    TalkFeedRefreshUseCase_MembersInjector.injectSetTransformers(
        instance, observableTransformersProvider.get());
    return instance;
  }

  /**
   * Stores the providers only; nothing is resolved until get.
   */
  public static TalkFeedRefreshUseCase_Factory create(
      Provider<TalkFeedRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider,
      Provider<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>>
          observableTransformersProvider) {
    return new TalkFeedRefreshUseCase_Factory(
        repositoryProvider,
        threadSchedulerProvider,
        postThreadSchedulerProvider,
        observableTransformersProvider);
  }

  /**
   * Constructor-only path that skips the members injector, so the caller must call setTransformers
   * on the result.
   */
  public static TalkFeedRefreshUseCase newTalkFeedRefreshUseCase(
      TalkFeedRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new TalkFeedRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
