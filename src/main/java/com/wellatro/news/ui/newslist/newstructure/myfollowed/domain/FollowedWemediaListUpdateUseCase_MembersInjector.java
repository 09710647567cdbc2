/*
 * Injects the UpdateResponse transformer set into an already built
 * FollowedWemediaListUpdateUseCase. injectMembers resolves the provider and hands the set to the
 * static injectSetTransformers, which the factory also calls, so both routes end in the same
 * setTransformers call.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class FollowedWemediaListUpdateUseCase_MembersInjector implements MembersInjector<FollowedWemediaListUpdateUseCase> {
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public FollowedWemediaListUpdateUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<FollowedWemediaListUpdateUseCase> create(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new FollowedWemediaListUpdateUseCase_MembersInjector(
        observableTransformersProvider);
  }

  @Override
  public void injectMembers(FollowedWemediaListUpdateUseCase instance) {
    // The provider is resolved on each injection rather than once in the constructor, so every
    // call sees whatever set it currently returns.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(
      FollowedWemediaListUpdateUseCase instance,
      Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
    // A null instance throws NullPointerException here.
    instance.setTransformers(observableTransformers);
  }
}
