/*
 * Applies setter injection to an existing MiguTvChannelUpdateUseCase. injectMembers fetches the
 * transformer set from the stored provider and passes it to the instance's setTransformers. The
 * static injectSetTransformers is also called by the factory right after it constructs the use
 * case.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class MiguTvChannelUpdateUseCase_MembersInjector implements MembersInjector<MiguTvChannelUpdateUseCase> {
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public MiguTvChannelUpdateUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<MiguTvChannelUpdateUseCase> create(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new MiguTvChannelUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(MiguTvChannelUpdateUseCase instance) {
    // Asks the provider for a value on every call, so calling injectMembers twice calls
    // setTransformers twice.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Takes the set itself rather than a provider, so a caller that already holds the set can inject
   * it directly.
   */
  public static void injectSetTransformers(MiguTvChannelUpdateUseCase instance,
      Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> setTransformers) {
    instance.setTransformers(setTransformers);
  }
}
