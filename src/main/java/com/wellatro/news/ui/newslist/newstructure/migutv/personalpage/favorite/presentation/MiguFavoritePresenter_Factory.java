/*
 * Builds `MiguFavoritePresenter`: it takes the refresh presenter and type string from their
 * providers, calls the constructor, then writes the delete use case into the injected field
 * through the members injector.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguDeleteFavoriteUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguFavoritePresenter_Factory implements Factory<MiguFavoritePresenter> {
  private final Provider<MiguFavoriteRefreshPresenter> refreshPresenterProvider;

  private final Provider<String> typeProvider;

  private final Provider<MiguDeleteFavoriteUseCase> miguDeleteFavoriteUseCaseProvider;

  public MiguFavoritePresenter_Factory(
      Provider<MiguFavoriteRefreshPresenter> refreshPresenterProvider,
      Provider<String> typeProvider,
      Provider<MiguDeleteFavoriteUseCase> miguDeleteFavoriteUseCaseProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.typeProvider = typeProvider;
    this.miguDeleteFavoriteUseCaseProvider = miguDeleteFavoriteUseCaseProvider;
  }

  @Override
  public MiguFavoritePresenter get() {
    // Each call runs `provideInstance` and so creates a new presenter with freshly obtained
    // dependencies.
    return provideInstance(
        refreshPresenterProvider, typeProvider, miguDeleteFavoriteUseCaseProvider);
  }

  public static MiguFavoritePresenter provideInstance(
      Provider<MiguFavoriteRefreshPresenter> refreshPresenterProvider,
      Provider<String> typeProvider,
      Provider<MiguDeleteFavoriteUseCase> miguDeleteFavoriteUseCaseProvider) {
    // Construction comes before field injection, so the use case field is null while the
    // constructor runs.
    MiguFavoritePresenter instance =
        new MiguFavoritePresenter(refreshPresenterProvider.get(), typeProvider.get());
    MiguFavoritePresenter_MembersInjector.injectMiguDeleteFavoriteUseCase(
        instance, miguDeleteFavoriteUseCaseProvider.get());
    return instance;
  }

  public static MiguFavoritePresenter_Factory create(
      Provider<MiguFavoriteRefreshPresenter> refreshPresenterProvider,
      Provider<String> typeProvider,
      Provider<MiguDeleteFavoriteUseCase> miguDeleteFavoriteUseCaseProvider) {
    return new MiguFavoritePresenter_Factory(
        refreshPresenterProvider, typeProvider, miguDeleteFavoriteUseCaseProvider);
  }

  /**
   * Calls the constructor only. The delete use case field stays unset until it is injected
   * separately.
   */
  public static MiguFavoritePresenter newMiguFavoritePresenter(
      MiguFavoriteRefreshPresenter refreshPresenter, String type) {
    return new MiguFavoritePresenter(refreshPresenter, type);
  }
}
