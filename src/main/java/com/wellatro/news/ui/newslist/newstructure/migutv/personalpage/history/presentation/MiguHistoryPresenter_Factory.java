/*
 * Builds MiguHistoryPresenter instances from three providers. It first runs the constructor with
 * the refresh presenter and type, then sets the delete use case through the members injector, so
 * every presenter returned by get is fully set up.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.presentation;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguDeleteHistoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each call to get draws fresh values from the providers and builds a new presenter.
 */
public final class MiguHistoryPresenter_Factory implements Factory<MiguHistoryPresenter> {
  private final Provider<MiguHistoryRefreshPresenter> refreshPresenterProvider;

  private final Provider<String> typeProvider;

  private final Provider<MiguDeleteHistoryUseCase> miguDeleteHistoryUseCaseProvider;

  public MiguHistoryPresenter_Factory(
      Provider<MiguHistoryRefreshPresenter> refreshPresenterProvider,
      Provider<String> typeProvider,
      Provider<MiguDeleteHistoryUseCase> miguDeleteHistoryUseCaseProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.typeProvider = typeProvider;
    this.miguDeleteHistoryUseCaseProvider = miguDeleteHistoryUseCaseProvider;
  }

  @Override
  public MiguHistoryPresenter get() {
    return provideInstance(
        refreshPresenterProvider, typeProvider, miguDeleteHistoryUseCaseProvider);
  }

  public static MiguHistoryPresenter provideInstance(
      Provider<MiguHistoryRefreshPresenter> refreshPresenterProvider,
      Provider<String> typeProvider,
      Provider<MiguDeleteHistoryUseCase> miguDeleteHistoryUseCaseProvider) {
    // Constructor arguments come first; field injection can only happen once the instance exists.
    MiguHistoryPresenter instance =
        new MiguHistoryPresenter(refreshPresenterProvider.get(), typeProvider.get());
    MiguHistoryPresenter_MembersInjector.injectMiguDeleteHistoryUseCase(
        instance, miguDeleteHistoryUseCaseProvider.get());
    return instance;
  }

  public static MiguHistoryPresenter_Factory create(
      Provider<MiguHistoryRefreshPresenter> refreshPresenterProvider,
      Provider<String> typeProvider,
      Provider<MiguDeleteHistoryUseCase> miguDeleteHistoryUseCaseProvider) {
    return new MiguHistoryPresenter_Factory(
        refreshPresenterProvider, typeProvider, miguDeleteHistoryUseCaseProvider);
  }

  /**
   * Runs the constructor only, leaving miguDeleteHistoryUseCase null; callers must set it before
   * delete is used.
   */
  public static MiguHistoryPresenter newMiguHistoryPresenter(
      MiguHistoryRefreshPresenter refreshPresenter, String type) {
    return new MiguHistoryPresenter(refreshPresenter, type);
  }
}
