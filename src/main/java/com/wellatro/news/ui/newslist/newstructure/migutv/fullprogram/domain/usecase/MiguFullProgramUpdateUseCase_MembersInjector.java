/*
 * Supplies the update use case with its UpdateResponse<Card> transformer set by calling
 * setTransformers, the setter marked @Inject on that class. The factory in this package calls the
 * static injectSetTransformers directly, right after construction. injectMembers serves callers
 * that already hold an instance and have only this injector.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class MiguFullProgramUpdateUseCase_MembersInjector implements MembersInjector<MiguFullProgramUpdateUseCase> {
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public MiguFullProgramUpdateUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<MiguFullProgramUpdateUseCase> create(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new MiguFullProgramUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(MiguFullProgramUpdateUseCase instance) {
    // The provider is read on each call, so injecting twice calls setTransformers twice, each time
    // with the set the provider returns then.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(MiguFullProgramUpdateUseCase instance,
      Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
