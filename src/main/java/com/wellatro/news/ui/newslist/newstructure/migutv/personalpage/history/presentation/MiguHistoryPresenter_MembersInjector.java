/*
 * Fills the presenter's injected field, the delete use case. The static method does the actual
 * assignment, and the factory also calls it, so both paths set the field the same way.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.presentation;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguDeleteHistoryUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiguHistoryPresenter_MembersInjector
    implements MembersInjector<MiguHistoryPresenter> {
  private final Provider<MiguDeleteHistoryUseCase> miguDeleteHistoryUseCaseProvider;

  public MiguHistoryPresenter_MembersInjector(
      Provider<MiguDeleteHistoryUseCase> miguDeleteHistoryUseCaseProvider) {
    this.miguDeleteHistoryUseCaseProvider = miguDeleteHistoryUseCaseProvider;
  }

  public static MembersInjector<MiguHistoryPresenter> create(
      Provider<MiguDeleteHistoryUseCase> miguDeleteHistoryUseCaseProvider) {
    return new MiguHistoryPresenter_MembersInjector(miguDeleteHistoryUseCaseProvider);
  }

  @Override
  public void injectMembers(MiguHistoryPresenter instance) {
    // Draws a value from the provider on every call, so each injected instance gets whatever the
    // provider returns at that moment.
    injectMiguDeleteHistoryUseCase(instance, miguDeleteHistoryUseCaseProvider.get());
  }

  public static void injectMiguDeleteHistoryUseCase(
      MiguHistoryPresenter instance, MiguDeleteHistoryUseCase miguDeleteHistoryUseCase) {
    // Writes the field directly, which is why the presenter declares it public.
    instance.miguDeleteHistoryUseCase = miguDeleteHistoryUseCase;
  }
}
