/*
 * Builds OptionalStockAdapter instances for Dagger. Each get call reads a Context and a
 * RefreshData from its providers and passes them to the adapter constructor. create wraps the
 * providers into a factory, and newOptionalStockAdapter constructs an adapter directly from ready
 * values.
 */
package com.wellatro.news.ui.stock;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OptionalStockAdapter_Factory implements Factory<OptionalStockAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<RefreshData> refreshDataProvider;

  public OptionalStockAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<RefreshData> refreshDataProvider) {
    this.contextProvider = contextProvider;
    this.refreshDataProvider = refreshDataProvider;
  }

  @Override
  public OptionalStockAdapter get() {
    return provideInstance(contextProvider, refreshDataProvider);
  }

  /**
   * Reads both providers on every call, Context first, and caches no adapter, so each call returns
   * a new instance.
   */
  public static OptionalStockAdapter provideInstance(
      Provider<Context> contextProvider,
      Provider<RefreshData> refreshDataProvider) {
    return new OptionalStockAdapter(contextProvider.get(), refreshDataProvider.get());
  }

  public static OptionalStockAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<RefreshData> refreshDataProvider) {
    return new OptionalStockAdapter_Factory(contextProvider, refreshDataProvider);
  }

  public static OptionalStockAdapter newOptionalStockAdapter(Context context,
      RefreshData refreshData) {
    return new OptionalStockAdapter(context, refreshData);
  }
}
