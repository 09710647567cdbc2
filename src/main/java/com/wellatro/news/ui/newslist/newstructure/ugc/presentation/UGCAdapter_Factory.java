/*
 * Dagger factory that builds UGCAdapter instances from three providers: context, refresh data and
 * presenter. get() pulls a value from each provider and runs the adapter's constructor, so every
 * call yields a new adapter. create wraps a set of providers in a factory. newUGCAdapter builds an
 * adapter directly from values already in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.presentation;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UGCAdapter_Factory implements Factory<UGCAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<RefreshData> refreshDataProvider;

  private final Provider<UGCPresenter> presenterProvider;

  public UGCAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<RefreshData> refreshDataProvider,
      Provider<UGCPresenter> presenterProvider) {
    this.contextProvider = contextProvider;
    this.refreshDataProvider = refreshDataProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public UGCAdapter get() {
    // Delegates to the static provideInstance, which reads each provider once per call.
    return provideInstance(contextProvider, refreshDataProvider, presenterProvider);
  }

  public static UGCAdapter provideInstance(
      Provider<Context> contextProvider,
      Provider<RefreshData> refreshDataProvider,
      Provider<UGCPresenter> presenterProvider) {
    return new UGCAdapter(contextProvider.get(), refreshDataProvider.get(), presenterProvider.get());
  }

  public static UGCAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<RefreshData> refreshDataProvider,
      Provider<UGCPresenter> presenterProvider) {
    return new UGCAdapter_Factory(contextProvider, refreshDataProvider, presenterProvider);
  }

  public static UGCAdapter newUGCAdapter(
      Context context, RefreshData refreshData, UGCPresenter presenter) {
    // Skips the providers and passes the given values straight to the constructor.
    return new UGCAdapter(context, refreshData, presenter);
  }
}
