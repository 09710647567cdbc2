/*
 * Hands a set of update-response transformers to a MiguTvChannelListUpdateUseCase by calling its
 * setTransformers method. injectMembers resolves the set from the held provider on each call. The
 * static injectSetTransformers takes a set the caller already holds, and it is the step the
 * use-case factory runs right after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class MiguTvChannelListUpdateUseCase_MembersInjector implements MembersInjector<MiguTvChannelListUpdateUseCase> {
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public MiguTvChannelListUpdateUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<MiguTvChannelListUpdateUseCase> create(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new MiguTvChannelListUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(MiguTvChannelListUpdateUseCase instance) {
    // The provider is read on every call, so each injected instance gets whatever the provider
    // returns at that moment.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(MiguTvChannelListUpdateUseCase instance,
      Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
