/*
 * Performs the setter-injection step for TalkFeedRefreshUseCase by passing the refresh transformer
 * set to setTransformers. The factory calls the static injectSetTransformers with a set it has
 * already resolved. injectMembers pulls the set from its provider, for an instance that was
 * constructed elsewhere.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class TalkFeedRefreshUseCase_MembersInjector
    implements MembersInjector<TalkFeedRefreshUseCase> {
  /**
   * Read only by injectMembers; the static method takes the set directly.
   */
  private final Provider<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>>
      observableTransformersProvider;

  public TalkFeedRefreshUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>>
          observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<TalkFeedRefreshUseCase> create(
      Provider<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>>
          observableTransformersProvider) {
    return new TalkFeedRefreshUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(TalkFeedRefreshUseCase instance) {
    // Reads the provider on each call, so every injection passes a newly fetched set.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(
      TalkFeedRefreshUseCase instance,
      Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>> observableTransformers) {
    // Forwards through the subclass override to the base class setter.
    instance.setTransformers(observableTransformers);
  }
}
