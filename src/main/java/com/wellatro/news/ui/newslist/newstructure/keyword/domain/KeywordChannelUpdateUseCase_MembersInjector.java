/*
 * Performs method injection for KeywordChannelUpdateUseCase. It holds a provider of the update
 * transformer set, typed over UpdateResponse of Card, and passes it to setTransformers. It does
 * this either via injectMembers on an existing instance, or via the static helper that the factory
 * calls immediately after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

/**
 * Handles members only. Building the instance is left to the factory or to the caller.
 */
public final class KeywordChannelUpdateUseCase_MembersInjector
    implements MembersInjector<KeywordChannelUpdateUseCase> {
  /**
   * The type parameter differs from the other two injectors here: it is UpdateResponse of Card,
   * not KeywordResponse.
   */
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public KeywordChannelUpdateUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<KeywordChannelUpdateUseCase> create(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new KeywordChannelUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(KeywordChannelUpdateUseCase instance) {
    // Reads the provider on each call, so two injections may receive different sets unless the
    // provider returns a cached one.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(
      KeywordChannelUpdateUseCase instance,
      Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
    // Needs a non-null instance. Calling it again passes a new set to setTransformers, replacing
    // the old one if the base class keeps only one.
    instance.setTransformers(observableTransformers);
  }
}
