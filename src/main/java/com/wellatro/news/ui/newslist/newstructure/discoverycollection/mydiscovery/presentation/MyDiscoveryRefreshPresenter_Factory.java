/*
 * Supplies MyDiscoveryRefreshPresenter instances to Dagger. The factory holds a provider of the
 * refresh use case, and each get() asks that provider for a use case and passes it to a new
 * presenter. The static create builds the factory itself. newMyDiscoveryRefreshPresenter skips
 * providers for callers that already hold a use case.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain.MyDiscoveryRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyDiscoveryRefreshPresenter_Factory implements Factory<MyDiscoveryRefreshPresenter> {
  private final Provider<MyDiscoveryRefreshUseCase> refreshUseCaseProvider;

  public MyDiscoveryRefreshPresenter_Factory(
      Provider<MyDiscoveryRefreshUseCase> refreshUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
  }

  @Override
  public MyDiscoveryRefreshPresenter get() {
    return provideInstance(refreshUseCaseProvider);
  }

  public static MyDiscoveryRefreshPresenter provideInstance(
      Provider<MyDiscoveryRefreshUseCase> refreshUseCaseProvider) {
    // Nothing is cached here, so each call builds a new presenter. Whether presenters share one
    // use case depends only on how the provider is scoped.
    return new MyDiscoveryRefreshPresenter(refreshUseCaseProvider.get());
  }

  public static MyDiscoveryRefreshPresenter_Factory create(
      Provider<MyDiscoveryRefreshUseCase> refreshUseCaseProvider) {
    return new MyDiscoveryRefreshPresenter_Factory(refreshUseCaseProvider);
  }

  public static MyDiscoveryRefreshPresenter newMyDiscoveryRefreshPresenter(
      MyDiscoveryRefreshUseCase refreshUseCase) {
    return new MyDiscoveryRefreshPresenter(refreshUseCase);
  }
}
