/*
 * Supplies TalkFeedUpdateUseCase with its set of stream transformers after it has been built.
 * injectMembers reads the set from the provider and passes it to injectSetTransformers, which
 * calls setTransformers on the instance. The factory calls that same static method directly right
 * after construction, so both paths set the transformers the same way.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class TalkFeedUpdateUseCase_MembersInjector
    implements MembersInjector<TalkFeedUpdateUseCase> {
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
      observableTransformersProvider;

  public TalkFeedUpdateUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<TalkFeedUpdateUseCase> create(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    return new TalkFeedUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(TalkFeedUpdateUseCase instance) {
    // The provider is read on every injection, so each instance gets whatever set the provider
    // returns at that moment.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(
      TalkFeedUpdateUseCase instance,
      Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>
          observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
