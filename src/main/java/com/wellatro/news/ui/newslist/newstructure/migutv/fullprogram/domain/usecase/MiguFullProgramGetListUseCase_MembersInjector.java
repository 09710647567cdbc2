/*
 * Performs the method injection for MiguFullProgramGetListUseCase. injectMembers takes the
 * transformer set from its provider and passes it to setTransformers on an instance that already
 * exists. The factory calls the static injectSetTransformers directly, so both paths end in the
 * same setTransformers call.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class MiguFullProgramGetListUseCase_MembersInjector
    implements MembersInjector<MiguFullProgramGetListUseCase> {
  private final Provider<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>>
      observableTransformersProvider;

  public MiguFullProgramGetListUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>>
          observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<MiguFullProgramGetListUseCase> create(
      Provider<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>>
          observableTransformersProvider) {
    return new MiguFullProgramGetListUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(MiguFullProgramGetListUseCase instance) {
    // Reads the provider on each call, so injecting the same instance twice calls setTransformers
    // twice.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(
      MiguFullProgramGetListUseCase instance,
      Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>
          observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
