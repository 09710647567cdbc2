/*
 * Hands the UpdateResponse<Card> transformer set to an existing NormalChannelUpdateUseCase through
 * its setTransformers method. injectMembers reads a set from the provider on each call and passes
 * it to the static injectSetTransformers. NormalChannelUpdateUseCase_Factory calls that same
 * static method directly after construction, so both injection paths reach the same setter.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class NormalChannelUpdateUseCase_MembersInjector implements MembersInjector<NormalChannelUpdateUseCase> {
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public NormalChannelUpdateUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<NormalChannelUpdateUseCase> create(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new NormalChannelUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(NormalChannelUpdateUseCase instance) {
    // Each call reads the provider again, so no set is held across instances by this injector.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(NormalChannelUpdateUseCase instance,
      Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformers) {
    // Forwards the set exactly as given, with no check for null or an empty set in this class.
    instance.setTransformers(transformers);
  }
}
