/*
 * Produces DiscoveryRefreshPresenter objects from providers of the two use cases. get() resolves
 * both providers and builds a new presenter on every call. create wraps the providers in a
 * factory. newDiscoveryRefreshPresenter builds a presenter from ready instances without any
 * provider.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoveryRefreshPresenter_Factory implements Factory<DiscoveryRefreshPresenter> {
  private final Provider<DiscoveryReadCacheUseCase> readCacheUseCaseProvider;

  private final Provider<DiscoveryRefreshUseCase> refreshUseCaseProvider;

  public DiscoveryRefreshPresenter_Factory(
      Provider<DiscoveryReadCacheUseCase> readCacheUseCaseProvider,
      Provider<DiscoveryRefreshUseCase> refreshUseCaseProvider) {
    this.readCacheUseCaseProvider = readCacheUseCaseProvider;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
  }

  @Override
  public DiscoveryRefreshPresenter get() {
    // No caching happens here: two calls give two distinct presenters, each with its own listener
    // registrations.
    return provideInstance(readCacheUseCaseProvider, refreshUseCaseProvider);
  }

  public static DiscoveryRefreshPresenter provideInstance(
      Provider<DiscoveryReadCacheUseCase> readCacheUseCaseProvider,
      Provider<DiscoveryRefreshUseCase> refreshUseCaseProvider) {
    // The read-cache provider is resolved before the refresh provider, matching the constructor's
    // parameter order.
    return new DiscoveryRefreshPresenter(readCacheUseCaseProvider.get(), refreshUseCaseProvider.get());
  }

  public static DiscoveryRefreshPresenter_Factory create(
      Provider<DiscoveryReadCacheUseCase> readCacheUseCaseProvider,
      Provider<DiscoveryRefreshUseCase> refreshUseCaseProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new DiscoveryRefreshPresenter_Factory(readCacheUseCaseProvider, refreshUseCaseProvider);
  }

  public static DiscoveryRefreshPresenter newDiscoveryRefreshPresenter(
      DiscoveryReadCacheUseCase readCacheUseCase, DiscoveryRefreshUseCase refreshUseCase) {
    return new DiscoveryRefreshPresenter(readCacheUseCase, refreshUseCase);
  }
}
