/*
 * Sets the field-injected delete use case on an existing `MiguFavoritePresenter`, either from a
 * stored provider or from a value passed in directly.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguDeleteFavoriteUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiguFavoritePresenter_MembersInjector
    implements MembersInjector<MiguFavoritePresenter> {
  private final Provider<MiguDeleteFavoriteUseCase> miguDeleteFavoriteUseCaseProvider;

  public MiguFavoritePresenter_MembersInjector(
      Provider<MiguDeleteFavoriteUseCase> miguDeleteFavoriteUseCaseProvider) {
    this.miguDeleteFavoriteUseCaseProvider = miguDeleteFavoriteUseCaseProvider;
  }

  public static MembersInjector<MiguFavoritePresenter> create(
      Provider<MiguDeleteFavoriteUseCase> miguDeleteFavoriteUseCaseProvider) {
    return new MiguFavoritePresenter_MembersInjector(miguDeleteFavoriteUseCaseProvider);
  }

  @Override
  public void injectMembers(MiguFavoritePresenter instance) {
    // Asks the provider for a value on each call, then assigns it through the static helper.
    injectMiguDeleteFavoriteUseCase(instance, miguDeleteFavoriteUseCaseProvider.get());
  }

  public static void injectMiguDeleteFavoriteUseCase(
      MiguFavoritePresenter instance, MiguDeleteFavoriteUseCase miguDeleteFavoriteUseCase) {
    // Assigns the field directly, so that field must stay visible to this package.
    instance.miguDeleteFavoriteUseCase = miguDeleteFavoriteUseCase;
  }
}
