/*
 * Gives an FmChannelUpdateUseCase its set of update-response transformers after the object already
 * exists. injectMembers asks the provider for the set on each call and passes it to the static
 * injectSetTransformers, which calls the instance's setTransformers. The static helper can also be
 * called directly by code that already holds a set.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class FmChannelUpdateUseCase_MembersInjector implements MembersInjector<FmChannelUpdateUseCase> {
  /**
   * Read only inside injectMembers, so the set is resolved when injection happens, not when this
   * injector is built.
   */
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public FmChannelUpdateUseCase_MembersInjector(Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Static entry point that does exactly what the constructor does.
   */
  public static MembersInjector<FmChannelUpdateUseCase> create(Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new FmChannelUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(FmChannelUpdateUseCase instance) {
    // The provider is asked again on every call, so injecting two use cases may give them the same
    // set or different sets, depending on how the set is bound.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Static, so it needs no injector instance and takes a set the caller has already resolved.
   */
  public static void injectSetTransformers(FmChannelUpdateUseCase instance,
      Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
