/*
 * Lets Dagger build VerticalRepository from a data source provider and a helper provider. The
 * factory keeps the providers themselves, and every get() asks both for values and constructs a
 * new repository. newVerticalRepository skips providers and takes ready instances instead.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerticalRepository_Factory implements Factory<VerticalRepository> {
  /**
   * Keeping Provider rather than the value defers resolution to each get() call.
   */
  private final Provider<VerticalDataSource> dataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> helperProvider;

  public VerticalRepository_Factory(Provider<VerticalDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public VerticalRepository get() {
    return provideInstance(dataSourceProvider, helperProvider);
  }

  public static VerticalRepository provideInstance(Provider<VerticalDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    // The data source is resolved first and the helper second, matching the constructor's
    // parameter order.
    return new VerticalRepository(dataSourceProvider.get(), helperProvider.get());
  }

  public static VerticalRepository_Factory create(Provider<VerticalDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> helperProvider) {
    return new VerticalRepository_Factory(dataSourceProvider, helperProvider);
  }

  public static VerticalRepository newVerticalRepository(VerticalDataSource dataSource,
      GenericCardRepositoryHelper helper) {
    return new VerticalRepository(dataSource, helper);
  }
}
