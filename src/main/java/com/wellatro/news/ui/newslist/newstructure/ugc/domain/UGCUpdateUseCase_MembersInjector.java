/*
 * Dagger members injector for UGCUpdateUseCase with one injected member, the setTransformers
 * method taking UpdateResponse transformers. injectMembers reads the set from its provider and
 * calls the static injectSetTransformers, which UGCUpdateUseCase_Factory also uses once the
 * instance is constructed.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class UGCUpdateUseCase_MembersInjector implements MembersInjector<UGCUpdateUseCase> {
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public UGCUpdateUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<UGCUpdateUseCase> create(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new UGCUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  /**
   * Requires an already built instance; each call fetches a set from the provider again before
   * passing it on.
   */
  @Override
  public void injectMembers(UGCUpdateUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Static so a ready set can be injected without a provider; the factory's provideInstance calls
   * it directly.
   */
  public static void injectSetTransformers(
      UGCUpdateUseCase instance,
      Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
