/*
 * Hands a refresh use case its set of response transformers after it has been built, by calling
 * the use case's setTransformers method. It holds a provider rather than a set, so each
 * injectMembers call asks the provider again. The static injectSetTransformers lets other code
 * pass in a set that is already resolved without building an injector.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class MiguFullProgramRefreshUseCase_MembersInjector implements MembersInjector<MiguFullProgramRefreshUseCase> {
  private final Provider<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>> observableTransformersProvider;

  public MiguFullProgramRefreshUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<MiguFullProgramRefreshUseCase> create(
      Provider<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>> observableTransformersProvider) {
    return new MiguFullProgramRefreshUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(MiguFullProgramRefreshUseCase instance) {
    // The set is fetched here at injection time, not when the injector is built, so the use case
    // receives whatever the provider returns at this moment.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(MiguFullProgramRefreshUseCase instance,
      Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
