/*
 * Builds the refresh presenter for Dagger from two use-case providers. get and provideInstance
 * pull one refresh use case and one load-more use case on each call and pass them to the
 * constructor. create wraps the providers in a new factory. newXimaCategoryAllRefreshPresenter
 * takes use cases the caller already has.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation;

import com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain.XimaCategoryAllLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain.XimaCategoryAllRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaCategoryAllRefreshPresenter_Factory
    implements Factory<XimaCategoryAllRefreshPresenter> {
  /**
   * The use cases are kept as providers, so nothing is created until get runs.
   */
  private final Provider<XimaCategoryAllRefreshUseCase> refreshUseCaseProvider;

  private final Provider<XimaCategoryAllLoadMoreUseCase> loadMoreUseCaseProvider;

  public XimaCategoryAllRefreshPresenter_Factory(
      Provider<XimaCategoryAllRefreshUseCase> refreshUseCaseProvider,
      Provider<XimaCategoryAllLoadMoreUseCase> loadMoreUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
  }

  @Override
  public XimaCategoryAllRefreshPresenter get() {
    // No instance is cached here, so each call builds a new refresh presenter unless the component
    // scopes it.
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static XimaCategoryAllRefreshPresenter provideInstance(
      Provider<XimaCategoryAllRefreshUseCase> refreshUseCaseProvider,
      Provider<XimaCategoryAllLoadMoreUseCase> loadMoreUseCaseProvider) {
    // The refresh use case is pulled before the load-more use case, matching the constructor's
    // parameter order.
    return new XimaCategoryAllRefreshPresenter(
        refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
  }

  public static XimaCategoryAllRefreshPresenter_Factory create(
      Provider<XimaCategoryAllRefreshUseCase> refreshUseCaseProvider,
      Provider<XimaCategoryAllLoadMoreUseCase> loadMoreUseCaseProvider) {
    // This only stores the providers and builds nothing yet.
    return new XimaCategoryAllRefreshPresenter_Factory(
        refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static XimaCategoryAllRefreshPresenter newXimaCategoryAllRefreshPresenter(
      XimaCategoryAllRefreshUseCase refreshUseCase, XimaCategoryAllLoadMoreUseCase loadMoreUseCase) {
    // Bypasses the providers completely, and both arguments are marked @NonNull in the
    // constructor.
    return new XimaCategoryAllRefreshPresenter(refreshUseCase, loadMoreUseCase);
  }
}
