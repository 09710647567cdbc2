/*
 * Performs method injection for KeywordChannelLoadMoreUseCase. It holds a provider of the
 * load-more transformer set and passes the set into setTransformers. This happens either on an
 * existing instance through injectMembers, or through the static helper that the factory calls
 * right after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.domain;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

/**
 * The injector has no role in construction. It only handles members on an object that already
 * exists.
 */
public final class KeywordChannelLoadMoreUseCase_MembersInjector
    implements MembersInjector<KeywordChannelLoadMoreUseCase> {
  private final Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>> observableTransformersProvider;

  public KeywordChannelLoadMoreUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<KeywordChannelLoadMoreUseCase> create(
      Provider<Set<ObservableTransformer<KeywordResponse, KeywordResponse>>> observableTransformersProvider) {
    return new KeywordChannelLoadMoreUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(KeywordChannelLoadMoreUseCase instance) {
    // The provider is read on every call, so injecting two instances can hand them different sets
    // if the provider does not cache.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(
      KeywordChannelLoadMoreUseCase instance,
      Set<ObservableTransformer<KeywordResponse, KeywordResponse>> observableTransformers) {
    // The instance must not be null. Calling setTransformers again replaces whatever set the base
    // class held before, if it keeps only one.
    instance.setTransformers(observableTransformers);
  }
}
