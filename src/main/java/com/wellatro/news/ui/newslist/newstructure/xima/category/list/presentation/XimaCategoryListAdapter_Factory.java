/*
 * Dagger factory that builds XimaCategoryListAdapter from a Context provider and a presenter
 * provider.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaCategoryListAdapter_Factory implements Factory<XimaCategoryListAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<XimaCategoryListPresenter> presenterProvider;

  public XimaCategoryListAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<XimaCategoryListPresenter> presenterProvider) {
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public XimaCategoryListAdapter get() {
    // Each call resolves both providers again and constructs a new adapter.
    return provideInstance(contextProvider, presenterProvider);
  }

  public static XimaCategoryListAdapter provideInstance(Provider<Context> contextProvider,
      Provider<XimaCategoryListPresenter> presenterProvider) {
    return new XimaCategoryListAdapter(contextProvider.get(), presenterProvider.get());
  }

  public static XimaCategoryListAdapter_Factory create(Provider<Context> contextProvider,
      Provider<XimaCategoryListPresenter> presenterProvider) {
    return new XimaCategoryListAdapter_Factory(contextProvider, presenterProvider);
  }

  /**
   * Static path for callers that already hold a resolved context and presenter, skipping the
   * providers.
   */
  public static XimaCategoryListAdapter newXimaCategoryListAdapter(Context context,
      XimaCategoryListPresenter presenter) {
    return new XimaCategoryListAdapter(context, presenter);
  }
}
