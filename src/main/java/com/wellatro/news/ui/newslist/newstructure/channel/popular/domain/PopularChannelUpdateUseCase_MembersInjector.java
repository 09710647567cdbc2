/*
 * Performs Dagger's setter injection on an existing PopularChannelUpdateUseCase. It keeps one
 * provider for the qualified set of UpdateResponse<Card> transformers. injectMembers fetches the
 * set from it and passes it to setTransformers. The static injectSetTransformers lets the factory
 * run that same step with a set it already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class PopularChannelUpdateUseCase_MembersInjector
    implements MembersInjector<PopularChannelUpdateUseCase> {
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public PopularChannelUpdateUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<PopularChannelUpdateUseCase> create(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new PopularChannelUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(PopularChannelUpdateUseCase instance) {
    // Each call fetches a set and calls setTransformers again, which also adds the use case's
    // extra transformer again.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Static so the factory can call it right after the constructor without creating an injector
   * object.
   */
  public static void injectSetTransformers(PopularChannelUpdateUseCase instance,
      Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
