/*
 * Performs the setter-injection step for TalkFeedLoadMoreUseCase: it takes the load-more
 * transformer set and passes it to setTransformers. The factory calls the static
 * injectSetTransformers with a value it has already resolved. injectMembers reads the provider
 * itself, for an instance that was built elsewhere.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class TalkFeedLoadMoreUseCase_MembersInjector
    implements MembersInjector<TalkFeedLoadMoreUseCase> {
  /**
   * Used only by injectMembers; the static path takes the set as a parameter.
   */
  private final Provider<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>>
      observableTransformersProvider;

  public TalkFeedLoadMoreUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>>
          observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<TalkFeedLoadMoreUseCase> create(
      Provider<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>>
          observableTransformersProvider) {
    return new TalkFeedLoadMoreUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(TalkFeedLoadMoreUseCase instance) {
    // Reads the provider on each call, so injecting twice passes a newly fetched set.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(
      TalkFeedLoadMoreUseCase instance,
      Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>> observableTransformers) {
    // Goes through the subclass override, which forwards to the base class setter.
    instance.setTransformers(observableTransformers);
  }
}
